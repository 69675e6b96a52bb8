/*
 * Each class declares no members, so an object Gson builds from a reply into one of them keeps
 * none of the reply's values.
 */
package welratec.trakzee.remote

// Reply payloads of VtsService calls that no screen reads yet; Gson fills them as plain objects.
class ExpenseTypeItem
class ExpenseSubTypeItem
class FuelTypeItem
class FuelSourceItem
class IncidentModel
class LanguageModel
class OBDConfig
class SOSAlertsItem
class WordModel
