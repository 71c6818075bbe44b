/*
 * Mutable holder of targeting parameters for an ad request: gender, age, content identifiers, a
 * raw JSON position request and an optional nested media request, with a readable string form for
 * logging.
 */
package com.ralsadex.ad.info;

import org.json.JSONObject;

public class AdExtraBody {
    public int mGender;
    public int mAge;
    public String mVideoType;
    public String mCid;
    public String mCtype;
    public String mCp;
    public String mMatchid;
    public String mKeyword;
    public JSONObject mPositionReq;
    /**
     * Starts at -1 rather than 0, so an unset value can be told apart from an explicit zero.
     */
    public int mEnableMulti=-1;
    public MediaReq mMediaReq;
    public boolean mIsDownloadUpdata;

    @Override
    public String toString() {
        // Numeric and boolean fields are quoted too; null references print as the word null, and
        // mMediaReq prints through its own toString.
        return "{" +
                "gender='" + mGender + '\'' +
                ", age='" + mAge + '\'' +
                ", videoType='" + mVideoType + '\'' +
                ", cid='" + mCid + '\'' +
                ", ctype='" + mCtype + '\'' +
                ", cp='" + mCp + '\'' +
                ", matchid='" + mMatchid + '\'' +
                ", keyword='" + mKeyword + '\'' +
                ", positionReq='" + mPositionReq + '\'' +
                ", enableMulti='" + mEnableMulti + '\'' +
                ", mediaReq='" + mMediaReq + '\'' +
                ", mIsDownloadUpdata='" +mIsDownloadUpdata +'\''+
                '}';
    }
}
