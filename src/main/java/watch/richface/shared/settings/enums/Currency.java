package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * Currency the crypto prices are quoted in. The constant name is the ISO 4217 code.
 */
public enum Currency {
    USD(R.drawable.ic_currency_usd, R.string.title_currency_usd),
    EUR(R.drawable.ic_currency_eur, R.string.title_currency_eur);

    private final int iconId;
    private final int resourceId;

    Currency(int iconId, int resourceId) {
        this.iconId = iconId;
        this.resourceId = resourceId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Case-sensitive name match. A null or unknown name gives USD, the CryptoConstants default.
     */
    public static Currency getCurrencyByName(String name){

        for (Currency currency : values()){
            if (currency.toString().equals(name)){
                return currency;
            }
        }

        return USD;
    }
}
