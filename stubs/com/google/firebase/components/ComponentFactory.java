// Stand-in for Firebase's ComponentFactory (com.google.firebase.components), which
// the merged class androidx.compose.foundation.a_2, which no job here runs, implements.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
