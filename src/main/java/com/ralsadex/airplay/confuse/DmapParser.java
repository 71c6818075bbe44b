/*
 * Decodes a DMAP metadata blob into the track name, album, artist and duration. The data is a
 * sequence of top-level items, each made of a 4-byte tag, a 4-byte big-endian length and a body.
 * Each body is scanned one level down with the same tag-length-value layout. Only the minm, asal,
 * asar and astm sub-tags are stored; other sub-tags are stepped over, and the top-level tag name
 * is logged but never checked. All parsing happens in the constructor, and the getters return what
 * it found, with null or 0 for anything absent.
 */
package com.ralsadex.airplay.confuse;

import android.util.Log;

import java.nio.charset.Charset;

/**
 * 4Bytes "dmap"
 * 4Bytes size
 * Data
 * Described as Structured Binary Data Tags documentation.
 */
public class DmapParser {
    // dmap.itemname(minm)
    public String itemName;
    // daap.songalbum(asal)
    public String album;
    // daap.songartist(asar)
    public String artist;
    // daap.songtime(astm) milliseconds
    public int songTime;

    public String getItemName() {
        return itemName;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public int getSongTime() {
        return songTime;
    }

    public DmapParser(byte[] data) {
        Log.v("DMAPParser", "init...");
        // next point
        int ptr = 0;
        // top tag
        String tag;
        // tag size
        int tagSize;
        // sub tag
        String subTag;
        // sub tag size
        int subTagSize;
        // 4 bytes buffer
        byte[] tmp;

        // Runs while at least a 4-byte tag name remains; fewer trailing bytes are ignored.
        while (ptr + 4 <= data.length) {
            // top tag
            tag = "";
            tagSize = 0;
            subTag = "";
            subTagSize = 0;

            if (ptr + 4 <= data.length) {
                // tag name
                tmp = new byte[4];
                System.arraycopy(data, ptr, tmp, 0, tmp.length);
                // ISO-8859-1 maps each byte to exactly one char, so the tag is always four
                // characters.
                tag = new String(tmp, Charset.forName("ISO-8859-1"));
                ptr += tmp.length;
                Log.v("DMAPParser", "tag: " + tag);
            }

            if (ptr + 4 <= data.length) {
                // tag size
                tmp = new byte[4];
                System.arraycopy(data, ptr, tmp, 0, tmp.length);
                // Big-endian decode: bytes 00 00 01 2C give 0x12C = 300. A value with the top bit
                // set is negative and fails the tagSize > 0 check below.
                tagSize |= ((int) tmp[0] & 0xff) << 24;
                tagSize |= ((int) tmp[1] & 0xff) << 16;
                tagSize |= ((int) tmp[2] & 0xff) << 8;
                tagSize |= ((int) tmp[3] & 0xff);
                Log.v("DMAPParser", "tag size: " + tagSize);
                ptr += tmp.length;
            }

            // If the size is zero, negative or runs past the end of data, the body is not copied
            // and ptr stays just after the 8-byte header, so the next pass reads those bytes as a
            // new tag.
            if (tagSize > 0 && ptr + tagSize <= data.length) {
                tmp = new byte[tagSize];
                System.arraycopy(data, ptr, tmp, 0, tmp.length);
                ptr += tmp.length;

                // new point
                int subPtr = 0;
                // The same layout is read inside the body, with subPtr indexing tmp rather than
                // data.
                while (subPtr + 4 <= tmp.length) {
                    subTag = "";
                    subTagSize = 0;

                    if (subPtr + 4 <= tmp.length) {
                        // sub tag
                        byte[] subData = new byte[4];
                        System.arraycopy(tmp, subPtr, subData, 0, subData.length);
                        subTag = new String(subData, Charset.forName("ISO-8859-1"));
                        subPtr += subData.length;
                        Log.v("DMAPParser", "sub tag: " + subTag);
                    }

                    if (subPtr + 4 <= tmp.length) {
                        // sub tag size
                        byte[] subData = new byte[4];
                        System.arraycopy(tmp, subPtr, subData, 0, subData.length);
                        subTagSize |= ((int) subData[0] & 0xff) << 24;
                        subTagSize |= ((int) subData[1] & 0xff) << 16;
                        subTagSize |= ((int) subData[2] & 0xff) << 8;
                        subTagSize |= ((int) subData[3] & 0xff);
                        subPtr += subData.length;
                        Log.v("DMAPParser", "sub tag size: " + subTagSize);
                    }

                    // As at the top level, a bad sub-tag size leaves subPtr just past the
                    // sub-header, and scanning resumes there.
                    if (subTagSize > 0 && subPtr + subTagSize <= tmp.length) {
                        byte[] subData = new byte[subTagSize];
                        System.arraycopy(tmp, subPtr, subData, 0, subData.length);
                        subPtr += subTagSize;

                        StringBuilder msg = new StringBuilder();
                        if ("mper".equals(subTag)) {
                            msg.append("0x").append(HexDump.toHexString(subData));
                            msg.insert(0, "sub tag mper(persistentid): ");
                        } else if ("asal".equals(subTag)) {
                            // Text values are decoded as UTF-8.
                            album = new String(subData, Charset.forName("UTF-8"));
                            msg.append(album);
                            msg.insert(0, "sub tag asal(songalbum): ");
                        } else if ("asar".equals(subTag)) {
                            artist = new String(subData, Charset.forName("UTF-8"));
                            msg.append(artist);
                            msg.insert(0, "sub tag asar(songartist): ");
                        } else if ("minm".equals(subTag)) {
                            itemName = new String(subData, Charset.forName("UTF-8"));
                            msg.append(itemName);
                            msg.insert(0, "sub tag minm(itemname): ");
                        } else if ("astm".equals(subTag) && subTagSize == 4) {
                            songTime |= ((int) subData[0] & 0xff) << 24;
                            songTime |= ((int) subData[1] & 0xff) << 16;
                            songTime |= ((int) subData[2] & 0xff) << 8;
                            songTime |= ((int) subData[3] & 0xff);
                            msg.append("0x").append(HexDump.toHexString(subData));
                            msg.append(" = ").append(songTime).append("ms");
                            msg.insert(0, "sub tag astm(songtime): ");
                        } else {
                            // Unrecognised sub-tags skip only the log; subPtr has already moved
                            // past their body, so the scan continues with the next sub-tag.
                            continue;
                        }
                        Log.v("DMAPParser", msg.toString());
                    }
                }
            }

        }
        Log.v("DMAPParser", "init done");
    }
}
