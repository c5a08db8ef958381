package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * Coins that can be shown. The constant name is the ticker symbol, so it matches the symbol the
 * price data carries.
 */
public enum CryptoCurrency {
    BTC(R.drawable.ic_crypto_btc, R.string.title_crypto_btc),
    ETH(R.drawable.ic_crypto_eth, R.string.title_crypto_eth);

    private final int iconId;
    private final int resourceId;

    CryptoCurrency(int iconId, int resourceId) {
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
     * Case-sensitive match on the ticker symbol. A null or unknown symbol gives BTC, the default
     * of the first crypto position.
     */
    public static CryptoCurrency getCryptoByName(String name){

        for (CryptoCurrency crypto : values()){
            if (crypto.toString().equals(name)){
                return crypto;
            }
        }

        return BTC;
    }
}
