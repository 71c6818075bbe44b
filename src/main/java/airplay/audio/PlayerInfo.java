package airplay.audio;

import com.ralsadex.allcast.sdk.api.IPlayerListener;

/**
 * One presentation: the player (castType 1-6 of ConstantUtil.CastType) under its businessId, the
 * player source asked for (businessType, -1 to re-apply with the next source) and, once the view
 * side answers, its listener. Entries are equal when their businessIds are.
 */
public class PlayerInfo {
    public int businessId;
    public int playerType;
    public Object player;
    public int businessType;
    public String businessExtra;
    public IPlayerListener playerListener;

    public PlayerInfo(int businessId, int playerType, Object player, int businessType) {
        this(businessId, playerType, player, businessType, null);
    }

    public PlayerInfo(int businessId, int playerType, Object player, int businessType, String businessExtra) {
        this.businessId = businessId;
        this.playerType = playerType;
        this.player = player;
        this.businessType = businessType;
        this.businessExtra = businessExtra;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayerInfo && ((PlayerInfo) o).businessId == businessId;
    }

    @Override
    public int hashCode() {
        return businessId;
    }

    @Override
    public String toString() {
        return "PlayerInfo{businessId=" + businessId + ", playerType=" + playerType + ", businessType=" + businessType
                + ", businessExtra='" + businessExtra + "', playerListener=" + playerListener + '}';
    }
}
