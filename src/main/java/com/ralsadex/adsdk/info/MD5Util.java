/*
 * Provides lowercase hex MD5 helpers for strings and files, plus a domain extractor used to build
 * report signatures. GetMD5Code hashes a string's bytes in the platform default charset and
 * encodes the digest through byteToString. getFileMD5 streams a file through the digest and
 * encodes it through toHexString, which gives the same lowercase format. The md5 overloads join
 * salt, an optional id, the URL's domain and a time into one string, then hash it with GetMD5Code.
 */
package com.ralsadex.adsdk.info;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MD5Util {

    private final static String[] STR_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7","8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * If MD5 is unavailable, the return value is a copy of the input string rather than a hash; a
     * null input throws NullPointerException at new String.
     */
    public static String GetMD5Code(String string) {
        String sRet = null;
        try {
            sRet = new String(string);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] b = messageDigest.digest(string.getBytes());
            sRet = byteToString(b);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sRet;
    }

    /**
     * Maps a signed byte to two hex digits: -1 becomes 255, then 15 and 15, giving "ff"; 10
     * becomes 0 and 10, giving "0a".
     */
    private static String byteToArrayString(byte bByte) {
        int iRet = bByte;
        if (iRet < 0) {
            iRet += 256;
        }

        int iD1 = iRet / 16;
        int iD2 = iRet % 16;

        return STR_DIGITS[iD1] + STR_DIGITS[iD2];
    }

    private static String byteToString(byte[] bByte) {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < bByte.length; i++) {
            sBuffer.append(byteToArrayString(bByte[i]));
        }
        return sBuffer.toString();
    }


    //对文件进行md5校验
    public static String getFileMD5(String path){
        File file=new File(path);
        // Returns "" when the path is missing or names a directory.
        if(!file.isFile()){
            return "";
        }
        MessageDigest digest=null;
        FileInputStream in=null;
        byte buf[]=new byte[1024];
        int len;
        try {
            digest=MessageDigest.getInstance("MD5");
            in=new FileInputStream(file);
            // Reads 1024-byte blocks and feeds only the len bytes actually read, so a short final
            // block is hashed correctly.
            while((len=in.read(buf,0,1024))!=-1){
                digest.update(buf,0,len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading gives "", the same result as a missing file.
            return "";
        }
        return toHexString(digest.digest());
    }

    public static String getdomain(String url) {
        String dominantRegEx = "(http://|https://)?([^/]*)";
        Pattern dominantPattern = Pattern.compile(dominantRegEx,Pattern.CASE_INSENSITIVE );
        Matcher matcherDominant = dominantPattern.matcher(url);
        return matcherDominant.find() ? matcherDominant.group(2) : url;
    }

    public static String md5(String salt, String url, String time) {//pv/click上报的md5
        return MD5Util.GetMD5Code(salt + getdomain(url)+time);
    }

    public static String md5(String salt, int id, String url, String time) {//中间监测map
        // The int id is inserted in decimal between salt and domain, e.g. "s" + 7 + "a.com" + "t"
        // hashes "s7a.comt".
        return MD5Util.GetMD5Code(salt + id + getdomain(url)+time);
    }


    /**
     * Null gives "". Each byte gives two digits, high nibble first; masking with 0x0f removes sign
     * extension, so -85 (0xAB) gives 'a' then 'b'.
     */
    public static String toHexString(byte[] bytes){
        char[]hexDigits={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        if(bytes==null){
            return "";
        }
        StringBuilder sb=new StringBuilder(2*bytes.length);
        for(byte b:bytes){
            sb.append(hexDigits[(b>>4)&0x0f]);
            sb.append(hexDigits[b&0x0f]);
        }
        return sb.toString();
    }



}
