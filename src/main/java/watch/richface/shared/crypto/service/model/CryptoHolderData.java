package watch.richface.shared.crypto.service.model;

/**
 * Prices of the two chosen crypto currencies. Both stay null until data arrives.
 */
public class CryptoHolderData {
    public CryptoData cryptoDataOne;
    public CryptoData cryptoDataTwo;
}
