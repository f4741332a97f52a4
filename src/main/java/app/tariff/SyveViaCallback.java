/*
 * Single-method callback through which a SyveViaFragment instance is handed to the implementer.
 */
package app.tariff;

import am.quanoza.main.presentation.main.tariffs.syvevia.SyveViaFragment;

public interface SyveViaCallback {
    void onSyveVia(SyveViaFragment fragment);
}
