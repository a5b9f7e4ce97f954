/*
 * AutoConfig settings saved under the name hotbaroverplayer; the three times are seconds that
 * RemoteHotbar.alpha converts to whole milliseconds, and alwaysShow makes that method return 1.
 */
package uk.co.pelnonia.hotbaroverplayer.client.config;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

@Config(name = "hotbaroverplayer")
public class HotbaroverplayerConfig implements ConfigData {

    @ConfigEntry.Gui.Tooltip
    public double fadeInTime = 0.5;

    @ConfigEntry.Gui.Tooltip
    public double holdTime = 1.0;

    @ConfigEntry.Gui.Tooltip
    public double fadeOutTime = 0.5;

    @ConfigEntry.Gui.Tooltip
    public boolean alwaysShow = false;

    @ConfigEntry.Gui.Tooltip
    public boolean showSelf = false;

    @ConfigEntry.Gui.Tooltip
    @ConfigEntry.BoundedDiscrete(min = 70, max = 110)
    public int scalePercent = 70;

    @ConfigEntry.Gui.CollapsibleObject
    public AlignmentTuning alignmentTuning = new AlignmentTuning();

    /**
     * Turns the percent into a factor, 70 giving 0.7; BoundedDiscrete keeps the screen value
     * between 70 and 110.
     */
    public double scale() { return scalePercent / 100.0; }

    /**
     * Nested group shown collapsed in the config screen; each entry is an integer pixel amount
     * limited to its annotated range.
     */
    public static class AlignmentTuning {
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 16, max = 24)
        public int slotSpacingPx = 20;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = -6, max = 6)
        public int itemOffsetXPx = 0;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = -6, max = 6)
        public int itemOffsetYPx = -1;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 0, max = 8)
        public int itemDepthPx = 1;
    }
}
