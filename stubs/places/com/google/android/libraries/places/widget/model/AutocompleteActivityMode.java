// Stand-in for Google Places' autocomplete screen mode, written from this app's calls.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { OVERLAY }
