/*
 * Opens the mod's config screen through its Mod Menu entrypoint, changes two options, and closes
 * the screen to save them. It then checks the live config, the JSON written under config/, and a
 * fresh AutoConfig registration that reads the file back.
 */
package uk.co.pelnonia.hotbaroverplayer.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.gui.ConfigScreenProvider;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.hotbaroverplayer.TestHost;
import uk.co.pelnonia.hotbaroverplayer.client.config.HotbaroverplayerConfig;

class ConfigScreenTest {
    private static final Path FILE = Path.of("config", "hotbaroverplayer.json");

    private static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void modMenuScreenChangesOptionsAndSavesThem() throws Exception {
        // Any file left by an earlier run is deleted, so the defaults check reads what start
        // writes.
        Files.deleteIfExists(FILE);
        class_310 client = TestHost.start();
        assertEquals(70, saved().get("scalePercent").getAsInt(), "first start writes the defaults");

        class_437 parent = new class_437();
        // The parent is set as the current screen first, so closing the config screen has
        // somewhere to go back to.
        client.method_1507(parent);
        class_437 screen = ((ModMenuApi) TestHost.entrypoint("modmenu")).getModConfigScreenFactory().create(parent);
        client.method_1507(screen);
        var options = (ConfigScreenProvider<?>.ConfigScreen) screen;
        // All options are counted, including the nested alignmentTuning ones, which are addressed
        // by dotted paths.
        assertEquals(10, options.options().size());
        // A label that differs from its path means a translation was found for that option.
        options.options().keySet().forEach(path -> assertNotEquals(path, options.label(path), "lang label for " + path));

        options.set("scalePercent", 95);
        // The value 50 is above this option's upper bound, and closing the screen stores the
        // bound, 6.
        options.set("alignmentTuning.itemOffsetXPx", 50);
        // Closing the screen applies the values, saves the file and returns to the parent; all
        // three checks below depend on this call.
        screen.method_25419();

        assertSame(parent, client.field_1755);
        assertEquals(95, HotbaroverplayerClient.config().scalePercent);
        assertEquals(6, HotbaroverplayerClient.config().alignmentTuning.itemOffsetXPx, "held to its bounds");
        assertEquals(95, saved().get("scalePercent").getAsInt());
        assertEquals(6, saved().getAsJsonObject("alignmentTuning").get("itemOffsetXPx").getAsInt());

        // The next start reads the file back.
        AutoConfig.register(HotbaroverplayerConfig.class, GsonConfigSerializer::new);
        // Registering again reads the saved file, so scale() gives 95 / 100 = 0.95 rather than the
        // default 0.7.
        assertEquals(0.95, HotbaroverplayerClient.config().scale(), 1e-9);
    }
}
