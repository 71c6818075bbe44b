package com.ralsadex.tcast.app.data.resp;

import java.util.List;

/** A channel's list of contents, as the tcast server's channels API answers. */
public class SecondaryListResp {
    private int errorcode;
    private String errormsg;
    private Data data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String sTitle;
        private List<Items> items;

        public String getTitle() {
            return title;
        }

        public String getsTitle() {
            return sTitle;
        }

        public List<Items> getItems() {
            return items;
        }

        public static class Items {
            private String resId;
            private String title;
            private String pic;
            private int type;

            public String getResId() {
                return resId;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public int getType() {
                return type;
            }
        }
    }
}
