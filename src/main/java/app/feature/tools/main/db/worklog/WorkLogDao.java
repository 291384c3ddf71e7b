/*
 * Room DAO over the WorkLogEntity table that inserts Record rows and reads the newest ones by
 * descending wid.
 */
package app.feature.tools.main.db.worklog;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface WorkLogDao {

    /**
     * Returns at most limit rows, newest first.
     */
    @Query("SELECT  * FROM WorkLogEntity order by wid desc limit :limit")
    List<Record> findWithLimit(int limit);

    @Insert
    void insert(Record entity);

    /**
     * Returns only the row with the highest wid.
     */
    @Query("select * from WorkLogEntity order by wid DESC limit 1")
    Record findLatest();
}
