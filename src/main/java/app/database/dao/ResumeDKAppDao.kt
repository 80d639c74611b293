/*
 * Records ResumeKeyInfo entries in the ResumeDKApp table. They are read newest first, either all
 * of them or within a resumeDate range, and removed one date at a time or all together.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.entities.ResumeKeyInfo

@Dao
abstract class ResumeDKAppDao {

    /**
     * With no conflict strategy Room aborts, so inserting a row whose primary key already exists
     * throws instead of replacing it.
     */
    @Insert()
    abstract fun insert(vararg value: ResumeKeyInfo)

    @Query("SELECT * FROM ResumeDKApp ORDER BY resumeDate DESC")
    abstract fun getAll(): List<ResumeKeyInfo>

    @Query("DELETE FROM ResumeDKApp")
    abstract fun deleteAll()

    @Query("DELETE FROM ResumeDKApp WHERE resumeDate = :resumeDate")
    abstract fun deleteByResumeDate(resumeDate: String)

    /**
     * Both bounds are inclusive and compared as text. A row whose resumeDate equals dateTo is
     * returned, and a dateFrom later than dateTo gives an empty list.
     */
    @Query("SELECT * FROM ResumeDKApp WHERE resumeDate >= :dateFrom AND resumeDate <= :dateTo ORDER BY resumeDate DESC")
    abstract fun getByResumeDateRange(dateFrom: String, dateTo: String): List<ResumeKeyInfo>
}
