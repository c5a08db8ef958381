package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * Weather data sources. Each constant carries only its title string resource.
 */
public enum WeatherProviders {
    OPEN_WEATHER_MAP(R.string.title_weather_provider_open_weather_map);

    private final int resourceId;

    WeatherProviders(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Case-sensitive name match. A null or unknown name gives OPEN_WEATHER_MAP.
     */
    public static WeatherProviders getProviderByName(String name){

        for (WeatherProviders provider : values()){
            if (provider.toString().equals(name)){
                return provider;
            }
        }

        return OPEN_WEATHER_MAP;
    }
}
