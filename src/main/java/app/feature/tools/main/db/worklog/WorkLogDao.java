package app.feature.tools.main.db.worklog;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface WorkLogDao {

    @Query("SELECT  * FROM WorkLogEntity order by wid desc limit :limit")
    List<WorkLogEntity> findWithLimit(int limit);

    @Insert
    void insert(WorkLogEntity entity);

    @Query("select * from WorkLogEntity order by wid DESC limit 1")
    WorkLogEntity findLatest();
}
