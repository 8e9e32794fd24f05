/*
 * Orders InvoiceResponse objects by one field chosen with sortField: 0 for balance, 1 for client
 * name, 2 for transaction date and 3 for total amount. Amounts are parsed into BigDecimal so that
 * they compare numerically, and compareValues places null before any non-null value.
 */
package unnamed;

import co.evnero.bosscompany.data.response.InvoiceResponse;

import java.math.BigDecimal;
import java.util.Comparator;

public final class InvoiceComparator<T> implements Comparator<T> {
    public final int sortField;

    public InvoiceComparator(int i) {
        this.sortField = i;
    }

    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        // Only case 3 uses this holder; it stays null when the second total is null.
        BigDecimal bigDecimal = null;
        switch (this.sortField) {
            case 0:
                String balance = ((InvoiceResponse) t).getBalance();
                // Parsing on every comparison makes "10.5" sort after "9", where plain string
                // order would reverse them; a non-numeric balance throws NumberFormatException
                // during the sort.
                BigDecimal balanceValue = balance != null ? new BigDecimal(balance) : null;
                String balance2 = ((InvoiceResponse) t2).getBalance();
                return kotlin.comparisons.ComparisonsKt.compareValues(balanceValue, balance2 != null ? new BigDecimal(balance2) : null);
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((InvoiceResponse) t).getCompanyClientName(), ((InvoiceResponse) t2).getCompanyClientName());
            case 2:
                // The dates are compared in their own natural order, with nulls first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((InvoiceResponse) t).getDateTransaction(), ((InvoiceResponse) t2).getDateTransaction());
            case 3:
                String totalAmount = ((InvoiceResponse) t).getTotalAmount();
                BigDecimal bigDecimal2 = totalAmount != null ? new BigDecimal(totalAmount) : null;
                String totalAmount2 = ((InvoiceResponse) t2).getTotalAmount();
                if (totalAmount2 != null) {
                    bigDecimal = new BigDecimal(totalAmount2);
                }
                return kotlin.comparisons.ComparisonsKt.compareValues(bigDecimal2, bigDecimal);
            default:
                // Any sortField outside 0 to 3 throws on the first comparison.
                throw null;
        }
    }
}
