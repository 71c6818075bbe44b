package com.ralsadex.tcast.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One row of cloud_functions: a function switched on by the cloud, with its ad limits. */
@Entity(tableName = "cloud_functions")
public class CloudFunctionEntity {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    public Integer id;
    public String functionId;
    public Integer adDailyCount;
    public Integer adFreq;

    public CloudFunctionEntity(Integer id, String functionId, Integer adDailyCount, Integer adFreq) {
        this.id = id;
        this.functionId = functionId;
        this.adDailyCount = adDailyCount;
        this.adFreq = adFreq;
    }
}
