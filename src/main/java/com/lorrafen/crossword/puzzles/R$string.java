package com.lorrafen.crossword.puzzles;

/**
 * Holds no resource IDs; the class body is empty.
 */
public final class R$string {
}
