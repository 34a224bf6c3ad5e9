package com.brarora;

/**
 * Adds nothing, so it behaves exactly like BraroRaMenuActivity under another class name.
 */
public class TvBraroRaMenuActivity extends BraroRaMenuActivity {
}
