/*
 * Holds eight int constants whose values rise by one from 2131951616 to 2131951623 in name order.
 * As final literals, their values are copied into the classes that read them when those classes
 * compile.
 */
package com.ralsadex.MultiScreenInteraction_TV;

public final class R$xml {
    public static final int file_paths = 2131951616;
    public static final int method = 2131951617;
    public static final int standalone_badge = 2131951618;
    public static final int standalone_badge_gravity_bottom_end = 2131951619;
    public static final int standalone_badge_gravity_bottom_start = 2131951620;
    public static final int standalone_badge_gravity_top_start = 2131951621;
    public static final int standalone_badge_offset = 2131951622;
    public static final int util_code_provider_paths = 2131951623;
}
