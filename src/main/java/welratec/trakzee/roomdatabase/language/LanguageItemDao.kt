/*
 * DAO for languages. REPLACE overwrites any row whose id already exists, and the LiveData read
 * emits the full list again whenever user_language changes.
 */
package welratec.trakzee.roomdatabase.language

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LanguageItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserLanguage(languages: List<LanguageItem>)

    @Query("SELECT * FROM user_language")
    fun getUserLanguageFromDatabase(): LiveData<List<LanguageItem>>
}
