/*
 * Gives Room access to the screenlabel table: it can clear the table, read the labels of one
 * screen, and replace the whole table with a new list.
 */
package welratec.trakzee.roomdatabase.screenlabel

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import java.util.ArrayList

@Dao
interface ScreenLabelDao {
    @Query("DELETE FROM screenlabel")
    suspend fun deleteScreenLabelData(): Int

    @Query("select * from screenlabel where screen_id=:screenId")
    suspend fun getScreenLabelByScreenId(screenId: Int): List<ScreenLabelItem>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertScreenLabelData(alScreenLabel: ArrayList<ScreenLabelItem>)


    /**
     * Room runs the delete and the insert in one transaction, so if the insert fails the delete is
     * rolled back too and the old labels remain.
     */
    @Transaction
    suspend fun deleteInsertTransaction(alScreenLabel: ArrayList<ScreenLabelItem>) {
        deleteScreenLabelData()
        insertScreenLabelData(alScreenLabel)
    }

}
