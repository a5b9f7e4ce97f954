// Stand-in for Cloth Config's AutoConfig ConfigData: the marker a config class implements.
package me.shedaniel.autoconfig;

public interface ConfigData {
}
