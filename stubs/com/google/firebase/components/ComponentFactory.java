// Stand-in for Firebase's ComponentFactory (com.google.firebase.components), which
// the merged class androidx.compose.foundation.a_2, which the program never runs, implements.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
