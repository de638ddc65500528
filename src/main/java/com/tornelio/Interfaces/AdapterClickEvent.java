/*
 * Callback that hands a tapped FreeNumbers row to its listener.
 */
package com.tornelio.Interfaces;

import com.tornelio.Models.FreeNumbers;

/**
 * Receives the number a person taps in NumbersAdapter.
 */
public interface AdapterClickEvent {
    void onClick(FreeNumbers numbers);
}
