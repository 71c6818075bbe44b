/*
 * Holds a content-detail reply: a numeric error code, a message, a timestamp t and a Data block.
 * Data carries an id, a uri, an optional type, a Detail of descriptive text and a QrCode of three
 * strings. Everything is plain storage with getters and setters; only getType interprets a value,
 * turning an absent type into -1. Each toString nests its children's output so the reply can be
 * logged on one line.
 */
package com.ralsadex.tcast.app.data.resp;

public class DetailContentResp {
    /**
     * An int, unlike the String codes of the other replies, so a reply without this key reads as
     * 0.
     */
    private int errorcode;
    private String errormsg;
    /**
     * Kept as a long with no unit conversion; getT returns it unchanged.
     */
    private long t;
    private Data data;

    public Data getData() {
        return data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public long getT() {
        return t;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setT(long t) {
        this.t = t;
    }

    @Override
    public String toString() {
        // Prints errorcode without quotes because it is an int, while errormsg is quoted.
        return "DetailContentResponseBean{" + "errorcode=" + errorcode + ", errormsg='" + errormsg + '\'' + ", t="
                + t + ", data=" + data + '}';
    }

    /**
     * Every part stays null if never set, and no getter below creates a missing part.
     */
    public static class Data {

        private String id;
        private Detail detail;
        private QrCode qrCode;
        private String uri;
        /**
         * Boxed, so a missing value stays null and can be told apart from 0 until getType turns it
         * into an int.
         */
        private Integer type;

        public Detail getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public QrCode getQrCode() {
            return qrCode;
        }

        /**
         * Maps null to -1. A reply with "type":3 gives 3, one with type 0 gives 0, and one with no
         * type gives -1, so -1 marks an absent type. The setter takes an Integer, so passing null
         * brings back the -1 result.
         */
        public int getType() {
            return type == null ? -1 : type;
        }

        public String getUri() {
            return uri;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQrCode(QrCode qrCode) {
            this.qrCode = qrCode;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        @Override
        public String toString() {
            // Prints the boxed field, so an absent type shows as null here even though getType
            // reports -1.
            return "Data{" + "id='" + id + '\'' + ", detail=" + detail + ", qrCode=" + qrCode + ", type=" + type
                    + ", uri='" + uri + '\'' + '}';
        }

        /**
         * Every field is a String, including year, score and setCount, so any numeric parsing is
         * left to the reader. An unset field is null.
         */
        public static class Detail {
            private String title;
            private String pic;
            private String background;
            private String director;
            private String starring;
            private String cate;
            private String region;
            private String year;
            private String score;
            private String setCount;

            private String lastUpdateSet;
            private String desc;

            public String getBackground() {
                return background;
            }

            public String getCate() {
                return cate;
            }

            public String getDesc() {
                return desc;
            }

            public String getDirector() {
                return director;
            }

            public String getLastUpdateSet() {
                return lastUpdateSet;
            }

            public String getPic() {
                return pic;
            }

            public String getRegion() {
                return region;
            }

            public String getScore() {
                return score;
            }

            public String getSetCount() {
                return setCount;
            }

            public String getStarring() {
                return starring;
            }

            public String getTitle() {
                return title;
            }

            public String getYear() {
                return year;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public void setCate(String cate) {
                this.cate = cate;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDirector(String director) {
                this.director = director;
            }

            public void setLastUpdateSet(String lastUpdateSet) {
                this.lastUpdateSet = lastUpdateSet;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSetCount(String setCount) {
                this.setCount = setCount;
            }

            public void setStarring(String starring) {
                this.starring = starring;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setYear(String year) {
                this.year = year;
            }

            @Override
            public String toString() {
                // Wraps each value in quotes, so an unset field prints as 'null' inside its
                // quotes.
                return "Detail{" + "title='" + title + '\'' + ", pic='" + pic + '\'' + ", background='" + background
                        + '\'' + ", director='" + director + '\'' + ", starring='" + starring + '\'' + ", cate='" + cate
                        + '\'' + ", region='" + region + '\'' + ", year='" + year + '\'' + ", score='" + score + '\''
                        + ", setCount='" + setCount + '\'' + ", lastUpdateSet='" + lastUpdateSet + '\'' + ", desc='"
                        + desc + '\'' + '}';
            }
        }

        /**
         * Three separate strings with no parsing; params is kept as one opaque string and is not
         * split into keys.
         */
        public static class QrCode {

            private String params;
            private String icon;
            private String location;

            public String getIcon() {
                return icon;
            }

            public String getLocation() {
                return location;
            }

            public String getParams() {
                return params;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setParams(String params) {
                this.params = params;
            }

            @Override
            public String toString() {
                return "QrCode{" + "params='" + params + '\'' + ", icon='" + icon + '\'' + ", location='" + location
                        + '\'' + '}';
            }
        }
    }
}
