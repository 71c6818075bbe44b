/*
 * Holds a home stream response: an error code and message, a long t, and a list of Data cards,
 * each with an optional QrCode and Param. Every type except ExtraMap is Parcelable. Each
 * writeToParcel writes its fields in a fixed order, and its Parcel constructor reads them back in
 * that same order, with nested values rebuilt through their CREATOR or class loader. Data's
 * getters return -1 for a missing type and STYLE_SMALL for a missing style, while equals and
 * hashCode use the raw fields. DataComparator orders cards by location, putting "U01" first and
 * comparing the rest as integers.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class HomeStreamResp implements Parcelable {

    public int            errorcode;
    public String         errormsg;
    public long           t;
    /**
     * May be null; that survives a Parcel round trip, because writeTypedList marks a null list and
     * createTypedArrayList then returns null.
     */
    public List<Data>     data;
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public List<Data> getData() {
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

    public void setData(List<Data> data) {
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
        return "HomeStreamResp{" + "errorcode=" + errorcode + ", errormsg='" + errormsg + '\'' + ", t=" + t + ", data=" + data + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is errorcode, errormsg, t, data, and the Parcel constructor must read in
        // exactly this order; changing one side alone shifts every later read.
        dest.writeInt(this.errorcode);
        dest.writeString(this.errormsg);
        dest.writeLong(this.t);
        dest.writeTypedList(this.data);
    }

    /**
     * Leaves errorcode and t at 0 and errormsg and data null until the setters or direct field
     * writes fill them.
     */
    public HomeStreamResp() {}

    public HomeStreamResp(Parcel in) {
        this.errorcode = in.readInt();
        this.errormsg = in.readString();
        this.t = in.readLong();
        // Rebuilds each element through Data.CREATOR, so every card runs the Data Parcel
        // constructor below.
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    /**
     * Android finds this field by name when reading a HomeStreamResp from a Parcel, so it must
     * stay a public static final field called CREATOR.
     */
    public static final Creator<HomeStreamResp> CREATOR = new Creator<HomeStreamResp>() {
        @Override
        public HomeStreamResp createFromParcel(Parcel source) {
            return new HomeStreamResp(source);
        }

        @Override
        public HomeStreamResp[] newArray(int size) {
            return new HomeStreamResp[size];
        }
    };

    /**
     * One card in the stream. Type and style are boxed Integers so that an unset value stays null
     * and can be told apart from a real number, both in the getters and in the Parcel format.
     */
    public static class Data implements Parcelable {


        /**
         * 小尺寸卡片
         */
        public static final int STYLE_SMALL = 1;
        /**
         * 大尺寸卡片
         */
        public static final int STYLE_LARGE = 2;

        /**
         * 卡片id
         */
        public String       id;
        /**
         * 业务id
         */
        public String       resId;
        /**
         * 排序用参数
         */
        public String       location;
        /**
         * 图片url
         */
        public String       pic;
        /**
         * 卡片类型，未设置时为-1
         */
        public Integer      type;
        /**
         * 用于表示卡片尺寸 value=1为小尺寸
         */
        public Integer      style;
        /**
         * 标签
         */
        public String       tag;
        /**
         * 二维码相关信息
         */
        public QrCode       qrCode;
        /**
         * 参数
         */
        public Param        param;

        public String getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public Param getParam() {
            return param;
        }

        public String getPic() {
            return pic;
        }

        public QrCode getQrCode() {
            return qrCode;
        }

        public String getResId() {
            return resId;
        }

        /**
         * An unset style reads as STYLE_SMALL, so callers never see null.
         */
        public int getStyle() {
            if (style == null) {
                return STYLE_SMALL;
            }
            return style;
        }

        public String getTag() {
            return tag;
        }

        /**
         * An unset type reads as -1. setType only takes an int, so a null type comes only from the
         * empty constructor, a direct field write or a Parcel with a 0 presence byte.
         */
        public int getType() {
            if (type == null) {
                return -1;
            }
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setParam(Param param) {
            this.param = param;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setQrCode(QrCode qrCode) {
            this.qrCode = qrCode;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        /**
         * Boxes the int; this setter cannot put style back to null.
         */
        public void setStyle(int style) {
            this.style = style;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int hashCode() {
            // Hashes the same nine raw fields that equals compares, so equal cards always get
            // equal hashes.
            return Objects.hash(id, resId, location, pic, type, style, tag, qrCode, param);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Requires the exact class rather than instanceof, so an instance of a subclass never
            // equals a plain Data.
            if (obj == null || Data.class != obj.getClass()) {
                return false;
            }
            Data data = (Data) obj;
            // Compares the boxed type and style as stored, so a card with a null type and one with
            // an explicit -1 are not equal, even though getType returns -1 for both.
            return Objects.equals(id, data.id) &&
                   Objects.equals(resId, data.resId) &&
                   Objects.equals(location, data.location) &&
                   Objects.equals(pic, data.pic) &&
                   Objects.equals(type, data.type) &&
                   Objects.equals(style, data.style) &&
                   Objects.equals(tag, data.tag) &&
                   Objects.equals(qrCode, data.qrCode) &&
                   Objects.equals(param, data.param);
        }

        @Override
        public String toString() {
            return "Data{" + "id='" + id + '\'' + "resId='" + resId + '\'' + ", location='" + location + '\'' + ", pic='" + pic + '\'' + ", type=" + type + ", style=" + style + ", tag='" + tag + '\'' + ", qrCode=" + qrCode + ", param=" + param + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.resId);
            dest.writeString(this.location);
            dest.writeString(this.pic);
            // Each nullable Integer is written as a presence byte, 0 for null, otherwise 1
            // followed by the int. For example, type 3 writes 1 then 3, and a null type writes
            // only 0.
            if (this.type == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.type);
            }
            if (this.style == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.style);
            }
            dest.writeString(this.tag);
            // writeParcelable records the class before the fields, so the reader needs a class
            // loader that can load QrCode and Param. A null value is written as a null marker and
            // reads back as null.
            dest.writeParcelable(this.qrCode, flags);
            dest.writeParcelable(this.param, flags);
        }

        public Data() {}

        public Data(Parcel in) {
            this.id = in.readString();
            this.resId = in.readString();
            this.location = in.readString();
            this.pic = in.readString();
            // Reads the presence byte written above before any int; skipping it would misalign
            // every later field.
            if (in.readByte() == 0) {
                this.type = null;
            } else {
                this.type = in.readInt();
            }
            if (in.readByte() == 0) {
                this.style = null;
            } else {
                this.style = in.readInt();
            }
            this.tag = in.readString();
            this.qrCode = in.readParcelable(QrCode.class.getClassLoader());
            this.param = in.readParcelable(Param.class.getClassLoader());
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * Data for the card's QR code, made of three strings. It is compared by value, so two
         * cards with separate but identical QrCode objects can still be equal.
         */
        public static class QrCode implements Parcelable {
            /**
             * 参数
             */
            public String params;
            /**
             * 二维码中展示的icon图片
             */
            public String icon;
            /**
             * 位置
             */
            public String location;
            @Override
            public int describeContents() {
                return 0;
            }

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
            public void writeToParcel(Parcel dest, int flags) {
                // The order is params, icon, location, matching the Parcel constructor below.
                dest.writeString(this.params);
                dest.writeString(this.icon);
                dest.writeString(this.location);
            }

            public QrCode() {}

            public QrCode(Parcel in) {
                this.params = in.readString();
                this.icon = in.readString();
                this.location = in.readString();
            }

            public static final Creator<QrCode> CREATOR = new Creator<QrCode>() {
                @Override
                public QrCode createFromParcel(Parcel source) {
                    return new QrCode(source);
                }

                @Override
                public QrCode[] newArray(int size) {
                    return new QrCode[size];
                }
            };

            @Override
            public String toString() {
                return "QrCode{" + "params='" + params + '\'' + ", icon='" + icon + '\'' + ", location='" + location + '\'' + '}';
            }

            /**
             * Compares the same three fields that hashCode hashes, which keeps equal objects at
             * equal hashes.
             */
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || QrCode.class != o.getClass()) return false;
                QrCode qrCode = (QrCode) o;
                return Objects.equals(params, qrCode.params) &&
                       Objects.equals(icon, qrCode.icon) &&
                       Objects.equals(location, qrCode.location);
            }

            public int hashCode() {
                return Objects.hash(params, icon, location);
            }

        }


        /**
         * The card's parameters: five strings that go into a Parcel, plus an extraMap list that
         * stays in memory only.
         */
        public static class Param implements Parcelable {
            /**
             * 行为
             */
            public String behavior;
            /**
             * 跳转带的action
             */
            public String action;
            /**
             * application ID
             */
            public String packageName;
            /**
             * 包含包名的类名，跳转对应的activity
             */
            public String activityName;
            /**
             * 统一资源标识
             */
            public String uri;
            /**
             * 其它Map参数（不写入Parcel）
             */
            public List<ExtraMap> extraMap;
            @Override
            public int describeContents() {
                return 0;
            }

            public String getAction() {
                return action;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getBehavior() {
                return behavior;
            }

            public List<ExtraMap> getExtraMap() {
                return extraMap;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getUri() {
                return uri;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public void setBehavior(String behavior) {
                this.behavior = behavior;
            }

            public void setExtraMap(List<ExtraMap> extraMap) {
                this.extraMap = extraMap;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            @Override
            public String toString() {
                return "Param{" + "behavior='" + behavior + '\'' + ", action='" + action + '\'' + ", packageName='" + packageName + '\'' + ", activityName='" + activityName + '\'' + ", uri='" + uri + '\'' + ", extraMap=" + extraMap + '}';
            }

            /**
             * extraMap is compared with List.equals. ExtraMap does not override equals, so its
             * elements match only when both lists hold the very same objects.
             */
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || Param.class != o.getClass()) return false;
                Param param = (Param) o;
                return Objects.equals(behavior, param.behavior) &&
                       Objects.equals(action, param.action) &&
                       Objects.equals(packageName, param.packageName) &&
                       Objects.equals(activityName, param.activityName) &&
                       Objects.equals(uri, param.uri) &&
                       Objects.equals(extraMap, param.extraMap);
            }

            public int hashCode() {
                return Objects.hash(behavior, action, packageName, activityName, uri, extraMap);
            }

            /**
             * extraMap is not written, so a Param read back from a Parcel always has a null
             * extraMap.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.behavior);
                dest.writeString(this.action);
                dest.writeString(this.packageName);
                dest.writeString(this.activityName);
                dest.writeString(this.uri);
            }

            public Param() {}

            public Param(Parcel in) {
                this.behavior = in.readString();
                this.action = in.readString();
                this.packageName = in.readString();
                this.activityName = in.readString();
                this.uri = in.readString();
            }

            public static final Creator<Param> CREATOR = new Creator<Param>() {
                @Override
                public Param createFromParcel(Parcel source) {
                    return new Param(source);
                }

                @Override
                public Param[] newArray(int size) {
                    return new Param[size];
                }
            };

            /**
             * One key, value and type entry. It is not Parcelable, and Param's Parcel methods
             * leave the list out.
             */
            public static class ExtraMap {
                /**
                 * 参数名称
                 */
                public String key;
                /**
                 * 值
                 */
                public String value;
                /**
                 * 类型
                 */
                public String type;

                public String getKey() {
                    return key;
                }

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                @Override
                public String toString() {
                    return "ExtraMap{" + "key='" + key + '\'' + ", value='" + value + '\'' + ", type='" + type + '\'' + '}';
                }
            }
        }

        /**
         * Orders cards by location. A result of 0 means only that the locations tie, not that the
         * cards are equal by Data.equals.
         */
        public static class DataComparator implements Comparator<Data> {
            @Override
            public int compare(Data o1, Data o2) {
                // TextUtils.equals treats two nulls as equal, so two cards without a location tie
                // here before any parsing.
                if (TextUtils.equals(o1.location, o2.location)) {
                    return 0;
                }
                // "U01" always sorts first
                if ("U01".equals(o1.location)) {
                    return -1;
                } else if ("U01".equals(o2.location)) {
                    return 1;
                }
                // With the default of 0, a location that cannot be parsed sorts like "0". For
                // example, "abc" against "5" compares 0 with 5 and gives -1.
                int location1 = 0;
                int location2 = 0;
                // parseInt throws NumberFormatException on null or non-numeric text. Each value is
                // parsed on its own, and a value that cannot be parsed stays 0.
                try {
                    location1 = Integer.parseInt(o1.location);
                } catch (NumberFormatException ignore) {
                }
                try {
                    location2 = Integer.parseInt(o2.location);
                } catch (NumberFormatException ignore) {
                }
                // Numeric rather than string order: "3" vs "12" gives 3 < 12, so -1.
                // Different strings with the same number, such as "05" and "5", give 0.
                return Integer.compare(location1, location2);
            }
        }

    }

}
