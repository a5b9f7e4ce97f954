/*
 * Gives ModMenu a factory building the AutoConfig screen for HotbaroverplayerConfig over the
 * parent screen, which needs the registration done in onInitializeClient.
 */
package uk.co.pelnonia.hotbaroverplayer.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

import uk.co.pelnonia.hotbaroverplayer.client.config.HotbaroverplayerConfig;

public class HotbaroverplayerModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> AutoConfig.getConfigScreen(HotbaroverplayerConfig.class, parent).get();
    }
}
