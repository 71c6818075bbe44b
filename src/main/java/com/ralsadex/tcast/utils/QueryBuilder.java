package com.ralsadex.tcast.utils;

/** Builds a URL from a base and name=value pairs, in the order appended. */
public class QueryBuilder {
    private final StringBuilder query = new StringBuilder();
    private String base = "";

    public QueryBuilder setBase(String base) {
        this.base = base;
        return this;
    }

    public QueryBuilder append(String name, String value) {
        query.append(query.length() == 0 ? '?' : '&').append(name).append('=').append(value);
        return this;
    }

    public String build() {
        return base + query;
    }
}
