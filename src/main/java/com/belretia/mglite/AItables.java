/*
 * Holds serializable lookup tables that map a packed board variant to a true variant index, and
 * each index to a list of Ri values with Vout weights. The lookup has two stages: the bits above
 * the low six pick a byte in majorTranslator, which is offset-decoded into a column of
 * minorTranslator, and the low six bits pick the row. prepareTrueVariantData copies one index's
 * entries into the static Ri, Vi and figuresNum arrays, which printPreparedDataOfPlayer reads
 * back. Because these arrays are static, all instances share them.
 */
package com.belretia.mglite;

import java.io.Serializable;

class AItables implements Serializable {
  private static final long serialVersionUID = 1L;

  int version = 3;
  
  static final int MAXFIGS = 8;
  static final int VOUTMAX = 108;
  static final int PLAYERS = 2;
  /**
   * ETN1 is one header slot plus MAXFIGS entries; etable is indexed as [plane][slot][true variant
   * index].
   */
  static final int ETN0 = 10296,  ETN1 = 9,  ETN2 = PLAYERS;
  /**
   * MJNUM entries cover major indices 0 to 2^18-1, so a board variant must fit in 24 bits.
   */
  static final int MJNUM = 1 << 18, MJSHIFT = -70;
  
  static final int MINUM0 = 171, MINUM1 = 64;
  /**
   * Scale that turns a stored byte of 108 into 1.0.
   */
  static final double ViMUL = 1. / VOUTMAX;
  
  final byte etable[][][];
  final byte[] majorTranslator;
  final short[][] minorTranslator;
  final int[] boardVariantOfTrueVariantIndex;
  
  AItables() {
    etable = new byte[ETN2][ETN1][ETN0];
    majorTranslator  =  new byte[MJNUM];
    minorTranslator = new short[MINUM1][MINUM0];
    boardVariantOfTrueVariantIndex = new int[ETN0];
  }

  static final int[][] Ri = new int[PLAYERS][MAXFIGS];
  static final double[][] Vi = new double[PLAYERS][MAXFIGS];
  static int figuresNum[] = new int[PLAYERS];

  static void printTableDataOfTrueVariantIndex(int trueVariantIndex, byte etable[][][], boolean pr_newline) {
    Util.printLogText("Vend  " + etable[0][0][trueVariantIndex] +"    Vi[Ri]  ");
    // etable[1][0] holds the entry count, while etable[0][0] is printed as Vend.
    int al=etable[1][0][trueVariantIndex];
    for(int i = 0; i < al; i++) {
      final int a0=etable[0][i+1][trueVariantIndex];
      Util.printRaw("  "+etable[1][i+1][trueVariantIndex]+
          "["+a0+"]");
    }
    if(pr_newline) Util.printNewLine(); else Util.printRaw("   ");
  }
  static void testComputAndPrint(int boardVariantOfTrueVariantIndex[]) {
    Util.logLine("");
    int big1=0;
    // Index 0 is skipped; a line is logged each time sumBitIndices reaches a new maximum over the
    // remaining true variants.
    for(int trueVariant=1; trueVariant < ETN0; trueVariant++) {
      int boardVariant=boardVariantOfTrueVariantIndex[trueVariant];
      int e1 = GameGlobals.sumBitIndices(boardVariant);
      if(big1<e1) {
        big1=e1;
        Util.logLine("maxERi  " + e1 + "     true var   " + trueVariant + "     board var   " + boardVariant);
      }
    }
    Util.logLine("");
    Util.logLine("For all true variants:  maxERi = " + big1);
    Util.logLine("");
  }

  int getTrueVariantIndex(int boardVariant) {
    // Example: board variant 200 gives major index 3 and low bits 8, so the result is
    // minorTranslator[8][decoded majorTranslator[3]].
    final int major_ind = (boardVariant >> 6);
    final int minor_ind = valueFromMajorTranslator(major_ind);
    final int v6b = boardVariant & 0x3f;
    final int trueVariantIndex=minorTranslator[v6b][minor_ind];
    return trueVariantIndex;
  }

  int getTrueVariantIndexFast(int boardVariant) {
    final int v6b = boardVariant & 0x3f;
    // Same lookup as getTrueVariantIndex, with the offset decode written inline.
    final int minor_ind = majorTranslator[boardVariant >> 6]-MJSHIFT;
    return minorTranslator[v6b][minor_ind];
  }

  void prepareTrueVariantData(int trueVariantIndex, int player) {
    int i=0;
    for(i=0; i < MAXFIGS; i++) {
      final int trioPrimFig=etable[0][i+1][trueVariantIndex];
      // A zero Ri ends the list early; otherwise at most MAXFIGS entries are copied.
      if(trioPrimFig==0) break;
      Ri[player][i]=trioPrimFig;
      Vi[player][i]=etable[1][i+1][trueVariantIndex] * ViMUL;
    }
    figuresNum[player]=i;
  }

  void printAllBoardVariantData(int boardVariant) {
    final int major_ind = boardVariant >> 6;
    final int minor_ind = valueFromMajorTranslator(major_ind);
    final int v6b = boardVariant & 0x3f;
    final int trueVariantIndex=minorTranslator[v6b][minor_ind];
    Util.logLine("");
    Util.logLine("board_variant = " + boardVariant +
      "   major index = " + major_ind + "   minor index = " + minor_ind);
    Util.logLine("variant63 = " + v6b +
      "   minorTranslator[variant63][minor_index] = " + trueVariantIndex + " = trueVariantIndex");

    for(int j=0; j<ETN1; j++)
      Util.logLine("etable[0]["+j+"][trueVariantIndex]  " + etable[0][j][trueVariantIndex] +
          "    [1][][]  " + etable[1][j][trueVariantIndex]);

  }

  void printPreparedDataOfPlayer(int player) {
    final int a=figuresNum[player];
    if(a==0) return;
    Util.logLine("");
    Util.logLine((player==0 ? "White" : "Black") + " Player");
    for(int i=0; i<a; i++)
      Util.logLine("Ri " + Ri[player][i] + "   Vout " + Vi[player][i]);
  }

  int valueFromMajorTranslator(int majorIndex) {
    return majorTranslator[majorIndex]-MJSHIFT;
  }

  void valueToMajorTranslator(int majorIndex, int value) {
    // Stores value minus 70, so minor indices up to 170 fit a signed byte;
    // valueFromMajorTranslator adds 70 back, and 0 is stored as -70.
    majorTranslator[majorIndex]=(byte)(value+MJSHIFT);
  }

  void zeroMajorTranslator() {
    for(int major_index = 0; major_index < MJNUM; major_index++)
      valueToMajorTranslator(major_index, 0);
  }
}
