/*
 * Id and name of a category plus its DefaultItem sub types. subType is nullable and starts null,
 * so a category without sub types may carry no list at all.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An expense category (variable or fixed) with its expense types and their sub types. */
class ExpenseCategoryTypeItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("sub_type")
    var subType: ArrayList<DefaultItem>? = null
}
