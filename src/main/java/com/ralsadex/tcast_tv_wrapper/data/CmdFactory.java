/*
 * Turns one raw ">>"-separated command string into a typed command object. createCmd reads the
 * leading number and picks a class for it through a switch. For a known id it then lets
 * BaseCmd.parseInfo(String) split the text again and fill the class's fields. For an unknown id it
 * wraps the raw text in an OriginCmd and records the id. If the first field is not a number, it
 * returns an OriginCmd at once. The caller always gets an object back, because parse errors are
 * logged inside BaseCmd instead of being thrown.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import android.util.Log;

public class CmdFactory {

    private static final String TAG = "CmdFactory";

    /**
     * For each class shown here, the case id equals the constant its getCmd returns, so a response
     * reuses the request's id; keep that pairing when adding a case.
     */
    public static BaseCmd createCmd(String info) {
        Log.d(TAG, "createCmd: " + info);
        // Every case below assigns cmd or returns, so the parseInfo call after the switch never
        // sees null.
        BaseCmd cmd = null;

        int cmdId;
        try {
            // Only the first field is needed here. Empty text or a non-numeric or out-of-int-range
            // first field, such as "abc>>1" or "99999999999", makes parseInt throw and sends
            // control to the catch.
            String[] infos = info.split(">>");
            cmdId = Integer.parseInt(infos[0]);
        } catch (Exception e) {
            // In this path the raw text is wrapped without assigning the cmd field, unlike the
            // default branch below.
            return new OriginCmd(info);
        }

        // Case labels are not in numeric order; a switch matches by value, so position does not
        // matter, and Java rejects a repeated label at compile time.
        switch (cmdId) {
            case 101:
                cmd = new VolumeAddCmd();
                break;
            case 102:
                cmd = new VolumeDecCmd();
                break;
            case 103:
                cmd = new ForwardCmd();
                break;
            case 104:
                cmd = new BackwardCmd();
                break;
            case 176:
                cmd = new MediaPlayPreviousCmd();
                break;
            case 177:
                cmd = new MediaPlayNextCmd();
                break;
            case 178:
                cmd = new MediaPlayFirstCmd();
                break;
            case 179:
                cmd = new MediaPlayLastCmd();
                break;
            case 182:
                cmd = new MediaPlayModeCmd();
                break;
            case 181:
                cmd = new MediaPicSlideCmd();
                break;
            case 180:
                cmd = new MediaPicRotateCmd();
                break;
            case 232:
                cmd = new PicZoomCmd();
                break;
            case 237:
                cmd = new ImageMoveCmd();
                break;
            case 130:
                cmd = new VolumeSetCmd();
                break;
            case 136:
                cmd = new VolumeGetCmd();
                break;
            case 140:
                cmd = new MuteGetCmd();
                break;
            case 141:
                cmd = new MediaDurationGetCmd();
                break;
            case 142:
                cmd = new MediaPositionGetCmd();
                break;
            case 131:
                cmd = new MuteSetCmd();
                break;
            case 132:
                cmd = new SeekCmd();
                break;
            case 238:
                cmd = new CallingCmd();
                break;
            case 189:
                cmd = new SendPhoneNameCmd();
                break;
            case 239:
                cmd = new TVManageCmd();
                break;

            //region media play related
            case 133:
                cmd = new PreparePlayCmd();
                break;
            case 225:
                cmd = new ScreenCaptureCmd();
                break;
            case 257:
                cmd = new PlayUrlGetCmd();
                break;
            case 134:
                cmd = new MediaPlayCmd();
                break;
            case 135:
                cmd = new MediaPauseCmd();
                break;
            case 129:
                cmd = new MediaStopCmd();
                break;
            case 224:
                cmd = new UnknownPlayCmd();
                break;
            case 243:
                cmd = new OnlineVideoPlayCmd();
                break;
            case 229:
                cmd = new MediaPlayListCmd();
                break;
            case 143:
                cmd = new TransportActionGetCmd();
                break;
            case 234:
                cmd = new PlayModeGetCmd();
                break;
            case 230:
                cmd = new PlayOnlyGetCmd();
                break;
            case 235:
                cmd = new PlayIndexSetCmd();
                break;
            case 231:
                cmd = new PlayOnlySetCmd();
                break;
            case 138:
                cmd = new PlayStatusGetCmd();
                break;
            case 139:
                cmd = new PlayStateGetCmd();
                break;
            case 236:
                cmd = new ImageScaleSetCmd();
                break;
            case 233:
                cmd = new VoiceLanguageCmd();
                break;
            //endregion

            case 255:
                cmd = new DisconnectBIInfoCmd();
                break;
            case 254:
                cmd = new PackageExitCmd();
                break;
            case 248:
                cmd = new TVCleanInfoGetCmd();
                break;
            case 245:
                cmd = new UserCenterInfoGetCmd();
                break;
            case 246:
                cmd = new VideoHistoryGetCmd();
                break;
            case 247:
                cmd = new TVGuardCmd();
                break;
            case 275:
                cmd = new OverseaTGuardCmd();
                break;
            case 251:
                cmd = new BluetoothSetOrTChannelCmd();
                break;
            case 253:
                cmd = new BluetoothTVSendCmd();
                break;
            case 252:
                cmd = new BluetoothGetOrTVRecommendCmd();
                break;
            case 241:
                cmd = new BluetoothBondCmd();
                break;
            case 271:
                cmd = new UniversalDiversionCmd();
                break;
            case 274:
                cmd = new UpdateFunctionCodeCmd();
                break;
            case 276:
                cmd = new ExtensionScreenCmd();
                break;
            case 277:
                cmd = new GetVodCpCmd();
                break;
            case 278:
                cmd = new FFKaraokeCmd();
                break;

            case 151:
                cmd = new MouseCmd();
                break;
            case 149:
                cmd = new KeyCmd();
                break;
            case 157:
                cmd = new VoiceInputCmd();
                break;
            case 155:
                cmd = new InputStrCmd();
                break;
            case 156:
                cmd = new AiwiGameCmd();
                break;
            case 158:
                cmd = new SavePicCmd();
                break;
            case 159:
                cmd = new HandleChangeCmd();
                break;
            case 160:
                cmd = new PersonalTVConnCmd();
                break;
            case 223:
                cmd = new ManageAppCmd();
                break;
            case 256:
                cmd = new ImagePreloadCmd();
                break;
            case 191:
                cmd = new PersonalTVShakeCmd();
                break;
            case 260:
                cmd = new MiracastControlCmd();
                break;
            case 261:
                cmd = new VivoMessageCmd();
                break;
            case 262:
                cmd = new GamePadCmd();
                break;
            case 263:
                cmd = new LaunchIntentCmd();
                break;
            case 265:
                cmd = new VideoTransGetDataCmd();
                break;
            case 264:
                cmd = new VideoTransInitCmd();
                break;
            case 266:
                cmd = new VideoTransNotifyCmd();
                break;
            case 267:
                cmd = new InputAssistCmd();
                break;
            case 269:
                cmd = new TVSourceHandleCmd();
                break;
            case 268:
                cmd = new VodMediaSessionCmd();
                break;
            case 270:
                cmd = new TVBrowserHandleCmd();
                break;
            case 272:
                cmd = new EnhancedLaunchIntentCmd();
                break;
            case 273:
                cmd = new RecentAppsCmd();
                break;
            case 258:
                cmd = new ProtocolChangeCmd();
                break;
            default:
                // An unknown numeric id such as "999>>a" gives an OriginCmd with cmd set to 999;
                // parseInfo is not called for it.
                cmd = new OriginCmd(info);
                cmd.cmd = cmdId;
                return cmd;
        }

        // Splits the text a second time and fills the subclass fields. For "238>>x", CallingCmd's
        // parseInt throws inside parseInfo, the error is logged, and the object comes back with
        // state still 0.
        cmd.parseInfo(info);
        return cmd;
    }
}
