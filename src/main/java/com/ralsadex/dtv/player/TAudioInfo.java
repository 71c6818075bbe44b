/*
 * Carries a program's audio track list and the current selection across a Parcel boundary.
 * TAudioInfo writes selectedTrack and audioMode, then hands the track list to writeTypedList,
 * which calls each TAudioTrackInfo's own writeToParcel. Reading goes back through the nested
 * CREATOR in the same order. Every reader must consume fields in exactly the order they were
 * written, since a Parcel holds no field names.
 */
package com.ralsadex.dtv.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TAudioInfo implements Parcelable {

    /**
     * Per-track audio attributes; the default constructor zeroes every int and allocates a
     * three-char language buffer.
     */
    public static class TAudioTrackInfo implements Parcelable {
        public int trackIndex;
        public int audioType;
        public char language[];
        public int broadcastMixAD;

        public int codec;
        public int aacProfileAndLevel;
        public int u8AudType;
        public int u8AudMode;

        public TAudioTrackInfo() {
            trackIndex = 0;
            audioType = 0;
            language = new char[3];
            broadcastMixAD = 0;
            codec = 0;
            aacProfileAndLevel = 0;
            u8AudType = 0;
            u8AudMode = 0;
        }

        /**
         * Builds a one-line description for logging; codec and trackIndex are not included.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("TAudioTrackInfo [language=");

            builder.append((Object) language);
            builder.append(", u8AudMode=");
            builder.append(u8AudMode);
            builder.append(", u8AudType=");
            builder.append(u8AudType);
            builder.append(", audioType=");
            builder.append(audioType);
            builder.append(", u8AudMode=");
            builder.append(u8AudMode);
            builder.append(", u8AudType=");
            builder.append(u8AudType);
            builder.append(", aacProfileAndLevel=");
            builder.append(aacProfileAndLevel);
            builder.append(", broadcastMixAD=");
            builder.append(broadcastMixAD);
            builder.append("]");
            return builder.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * language is written after the seven ints, not in field declaration order, so the Parcel
         * constructor must read it last to match.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(trackIndex);
            dest.writeInt(audioType);
            dest.writeInt(broadcastMixAD);
            dest.writeInt(codec);
            dest.writeInt(aacProfileAndLevel);
            dest.writeInt(u8AudType);
            dest.writeInt(u8AudMode);
            dest.writeCharArray(language);
        }

        /**
         * Rebuilds a track in the order writeToParcel used; createCharArray returns an array of
         * whatever length was written, or null if null was written, so language is not forced back
         * to three chars here.
         */
        public TAudioTrackInfo(Parcel parcel) {
            trackIndex = parcel.readInt();
            audioType = parcel.readInt();
            broadcastMixAD = parcel.readInt();
            codec = parcel.readInt();
            aacProfileAndLevel = parcel.readInt();
            u8AudType = parcel.readInt();
            u8AudMode = parcel.readInt();
            language = parcel.createCharArray();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each element of tracks.
         */
        public static final Creator<TAudioTrackInfo> CREATOR = new Creator<TAudioTrackInfo>() {
            @Override
            public TAudioTrackInfo createFromParcel(Parcel in) {
                return new TAudioTrackInfo(in);
            }

            @Override
            public TAudioTrackInfo[] newArray(int size) {
                return new TAudioTrackInfo[size];
            }
        };
    }

    public int selectedTrack;
    public int audioMode;
    public List<TAudioTrackInfo> tracks;

    /**
     * Starts with an empty track list while selectedTrack and audioMode stay 0.
     */
    public TAudioInfo() {
        tracks = new ArrayList<TAudioTrackInfo>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes the list size followed by each element, or -1 for a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectedTrack);
        dest.writeInt(audioMode);
        dest.writeTypedList(tracks);

    }

    /**
     * Reads in written order; tracks comes back as a new ArrayList, or null when a null list was
     * written.
     */
    public TAudioInfo(Parcel parcel) {
        selectedTrack = parcel.readInt();
        audioMode = parcel.readInt();
        tracks = parcel.createTypedArrayList(TAudioTrackInfo.CREATOR);
    }

    /**
     * A raw anonymous Creator is assigned to the typed field, so createFromParcel returns Object
     * and the unchecked and rawtypes warnings are suppressed.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final Creator<TAudioInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new TAudioInfo(in);
        }

        @Override
        public TAudioInfo[] newArray(int size) {
            return new TAudioInfo[size];
        }
    };
}
