/*
 * Kinds of card the swipe flow reads: magnetic stripe, chip (IC) and contactless; PayCallback
 * branches on IC_CARD.
 */
package com.chinaums.mpos;

public enum CardType
{
  MEGNETIC_CARD,
  IC_CARD,
  CONTACTLESS_CARD
}
