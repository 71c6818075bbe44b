package com.ralsadex.tcast.database;

import com.ralsadex.tcast.database.entity.CloudFunctionEntity;

import java.util.List;

/** Keeps the cloud_functions table in step with the functions the cloud hands out. */
public class CloudFunctionRepository {
    private final CloudFunctionDao dao;

    public CloudFunctionRepository(CloudFunctionDao dao) {
        this.dao = dao;
    }

    /** Replaces every stored function with the given ones. */
    public void replaceAll(List<CloudFunctionEntity> entities) {
        dao.deleteAll();
        dao.insertAll(entities);
    }

    public void delete(String functionId) {
        dao.delete(functionId);
    }
}
