package welratec.trakzee.roomdatabase.language

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An app language offered by the server; columns follow AppDatabase's MIGRATION_3_4. */
@Entity(tableName = "user_language")
data class LanguageItem(
    @PrimaryKey
    @SerializedName("id") var id: Int = 0,
    @ColumnInfo(name = "google_code")
    @SerializedName("google_code") var googlecode: String = "",
    @ColumnInfo(name = "code")
    @SerializedName("code") var code: String = "",
    @ColumnInfo(name = "name")
    @SerializedName("name") var name: String = ""
) : Serializable
