// Stand-in for Mod Menu's ModMenuApi, the type of the "modmenu" entrypoint; a mod with no screen opens none.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
