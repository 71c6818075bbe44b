package com.ralsadex.ff.component.core.http.api;

import com.google.gson.Gson;
import com.ralsadex.ff.component.core.http.core.HttpCore;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** One API request: its @ApiParam fields are the parameters, and build() makes the call. */
public abstract class BaseApi<T> {
    private static final Gson GSON = new Gson();

    public abstract Flowable<T> build();

    protected <A> A createApi(Class<A> api) {
        return HttpCore.getInstance().create(api);
    }

    /** The base URL and the path joined with exactly one slash. */
    protected String getUrl(String baseUrl, String path) {
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    /** The non-null @ApiParam fields by name, the subclass's own ones last. */
    protected Map<String, Object> getRequestMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        collect(getClass(), map);
        return map;
    }

    protected RequestBody getJsonBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(getRequestMap()));
    }

    private void collect(Class<?> type, Map<String, Object> map) {
        if (type == null || type == BaseApi.class) {
            return;
        }
        collect(type.getSuperclass(), map);
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(ApiParam.class)) {
                field.setAccessible(true);
                try {
                    Object value = field.get(this);
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
