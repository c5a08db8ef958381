package watch.richface.shared.crypto.service.model;

import java.math.BigDecimal;

/**
 * Last price of one crypto currency, as the richface API returns it.
 */
public class CryptoData {
    /**
     * CryptoCurrency name, e.g. "BTC".
     */
    private String symbol;
    /**
     * Currency name of the price, e.g. "USD".
     */
    private String currency;
    private BigDecimal lastValue;

    public String getSymbol() {
        return symbol;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getLastValue() {
        return lastValue;
    }
}
