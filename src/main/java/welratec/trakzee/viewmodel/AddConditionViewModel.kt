/*
 * The same MutableLiveData is exposed twice: the field for the screen that writes it, and
 * getAddConditionItem as read-only LiveData for observers.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import welratec.trakzee.models.AddConditionItem

/**
 * Hands a condition added in ConditionFragment to the schedule command screen.
 */
class AddConditionViewModel : ViewModel() {
    @JvmField
    val addConditionItem = MutableLiveData<AddConditionItem>()

    fun getAddConditionItem(): LiveData<AddConditionItem> = addConditionItem
}
