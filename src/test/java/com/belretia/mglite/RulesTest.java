package com.belretia.mglite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Game rules through the project's own classes as the controller joins them. Default settings:
 * White moves up to its home 18..23, Black down to 0..5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RulesTest {
  static final int WHITE = 0, BLACK = 1;
  final Game finder = GameController.moveFinder;
  final GameScene scene = GameController.scene;
  final LevelData board = GameController.boardState;
  Host host;

  @Before
  public void startOnTheDefaultLayout() throws Exception {
    GameState.resetState();
    host = new Host().launch();
    LevelData.resetStateIndex();
    ShiftTables.initTables();
    board.loadLevel(0, 0);
  }

  @Test
  public void personIsOfferedEveryOwnedPitAndTheLandingsOfTheDice() {
    dice(3, 4);
    assertEquals(Arrays.asList(0, 4, 8), sources());
    scene.select(8, finder.pointsAt(8));
    assertEquals(5, scene.getSelectedValue(8));
    // 8+3, 8+4 and 8+3+4; the last lands on Black's stack, which is allowed.
    assertEquals(Arrays.asList(11, 12, 15), targets());
    assertEquals(7, finder.getCounter(15));
  }

  @Test
  public void arrowsSkipChipCountsThatWouldLeaveBlackWithoutAPit() {
    // Pit 5 from the bottom: Black, White, Black, White; Black's only topped pit is 8, 3 away.
    layout(new int[] { 5, BLACK, WHITE, BLACK, WHITE }, new int[] { 8, BLACK });
    dice(3);
    assertEquals(Arrays.asList(5), sources());
    // Taking 2 or 4 chips buries Black's last pit and uncovers none of its chips: refused.
    scene.select(5, finder.pointsAt(5));
    assertEquals(3, scene.getSelectedValue(5));
    // Fewer chips: 1, more: 3 again, more still: nothing left to offer.
    Column pit = PitRow.pits[5];
    assertTrue(pit.moveTo(1));
    assertEquals(1, scene.getSelectedValue(5));
    assertTrue(pit.moveTo(-1));
    assertFalse(pit.moveTo(-1));
    assertEquals(3, scene.getSelectedValue(5));
  }

  @Test
  public void bearingOffFromTheFarthestPitLandsOnWhitesTotal() {
    layout(new int[] { 18, WHITE }, new int[] { 21, WHITE }, new int[] { 2, BLACK, BLACK });
    dice(6, 5);
    // Pit 21 (3 to go) may not bear off with a larger die while pit 18 (6 to go) is owned.
    assertEquals(Arrays.asList(18), sources());
    scene.select(18, finder.pointsAt(18));
    assertEquals(Arrays.asList(23, 24), targets());
    play(24, finder.getCounter(24));
    assertEquals(1, LevelData.getFirstTotal());
    assertEquals(0, LevelData.getCount(18));
    assertEquals(Arrays.asList(1, 5), Arrays.asList(Board.countUsed(), Board.valueAt(0)));
    // Now pit 21 is the farthest and the 5 carries it off.
    assertEquals(Arrays.asList(21), sources());
    scene.select(21, finder.pointsAt(21));
    assertEquals(Arrays.asList(24), targets());
  }

  @Test
  public void undoGivesBackTheBoardAndTheDiceStepByStep() {
    // Twice the lower die, with no double in hand, is paid by no die: nothing is spent.
    dice(2, 5);
    assertFalse(Board.removeValue(4));
    assertEquals(2, Board.countUsed());
    dice(3, 5);
    scene.select(0, 5);
    play(3, 3);
    scene.select(3, 5);
    play(8, 5);
    assertEquals(Arrays.asList(0, 0, 10), counts(0, 3, 8));
    assertEquals(0, Board.countUsed());
    undo();
    assertEquals(Arrays.asList(0, 5, 5), counts(0, 3, 8));
    assertEquals(Arrays.asList(1, 5), Arrays.asList(Board.countUsed(), Board.valueAt(0)));
    assertTrue(board.canUndo());
    undo();
    assertEquals(Arrays.asList(5, 0, 5), counts(0, 3, 8));
    assertEquals(Arrays.asList(3, 5), Arrays.asList(Board.valueAt(0), Board.valueAt(1)));
    assertFalse(board.canUndo());
  }

  @Test
  public void computerPlaysOnlyMovesAPersonCouldMakeWithItsDice() {
    Random random = new Random(11);
    int moves = 0, bearOffs = 0;
    for (int turn = 0; turn < 24; turn++) {
      // Up to 3 chips a pit: White's from pit 0, 6, 12 or 18 up, Black's from 23, 17, 11 or 5 down.
      int whiteFrom = 6 * random.nextInt(4), blackTo = 23 - 6 * random.nextInt(4);
      int[][] pits = new int[24][];
      for (int pit = 0; pit < 24; pit++) {
        final int p = pit;
        IntStream chips = random.ints(random.nextInt(4), 0, 2).filter(o -> o == WHITE ? p >= whiteFrom : p <= blackTo);
        pits[pit] = IntStream.concat(IntStream.of(pit), chips).toArray();
      }
      layout(pits);
      dice(1 + random.nextInt(6), 1 + random.nextInt(6));
      for (String move : computerTurn(turn % 2, 1 + turn % 3)) {
        moves++;
        if (move.endsWith(">24") || move.endsWith(">25")) bearOffs++;
      }
    }
    assertTrue(moves > 40);
    assertTrue(bearOffs > 0);
  }

  @Test
  public void levelThreeFindsTheCoverThatNeedsBothDiceAndLevelOneDoesNot() {
    List<List<String>> chosen = new ArrayList<>();
    for (int level : new int[] { 1, 3 }) {
      layout(new int[] { 4, WHITE }, new int[] { 15, WHITE }, new int[] { 22, BLACK }, new int[] { 23, BLACK });
      dice(6, 1);
      chosen.add(computerTurn(WHITE, level));
      // 15+6 then 21+1 tops Black's pit 22; no single die reaches a Black pit.
      assertEquals(level == 3 ? LevelData.SideOwner.First : LevelData.SideOwner.Second, LevelData.getSide(22));
    }
    assertNotEquals(chosen.get(0), chosen.get(1));
  }

  @Test
  public void computerCountsTheChipsItWinsByWhenItBearsOffItsLast() {
    layout(new int[] { 23, WHITE }, new int[] { 10, BLACK }, off(WHITE, 5), off(BLACK, 3));
    dice(1, 2);
    assertEquals(Arrays.asList("23>24"), computerTurn(WHITE, 3));
    // 6 off against Black's 3.
    assertEquals(3, MoveSelector.moveList.items[0].profitEF, 0.01);
  }

  @Test
  public void gameEndsWithTheOutcomeTheTotalsGive() throws Exception {
    host.tap(660, 30);
    assertEquals(GameScene.Phase.Begin_Game, GameScene.phase);
    layout(new int[] { 23, WHITE }, new int[] { 2, BLACK, BLACK }, off(WHITE, 5), off(BLACK, 5));
    Host.seedDice(7);
    host.tap(750, 270);
    assertEquals(Arrays.asList(23), lit());
    tapPit(23);
    assertEquals(Arrays.asList(24), lit());
    tapPit(24);
    assertEquals(GameScene.Phase.End_of_Game, GameScene.phase);
    assertTrue(LevelData.isFirstEnded());
    assertTrue(shownStatus().endsWith(StringTable.getString(24)));
    // The same check after Black bore off its last chip, with more off than White: Black wins.
    layout(new int[] { 20, WHITE }, off(WHITE, 3), off(BLACK, 4));
    checkEnd();
    assertTrue(LevelData.isSecondEnded());
    assertTrue(shownStatus().endsWith(StringTable.getString(25)));
    // White is out with as many off as Black: a draw.
    layout(new int[] { 2, BLACK }, off(WHITE, 2), off(BLACK, 2));
    checkEnd();
    assertTrue(shownStatus().endsWith(StringTable.getString(26)));
    // New, after a game that ended with Black at home: the dice keep clear of Black's total.
    host.tap(750, 270);
    java.lang.reflect.Field slots = Board.class.getDeclaredField("slots");
    slots.setAccessible(true);
    TimerGauge[] dice = (TimerGauge[]) slots.get(null);
    assertTrue(dice[3].bottom < PitRow.pits[25].top || dice[0].top > PitRow.pits[25].bottom);
  }

  /** A computer turn as GameController.runComputer plays it; checks each move before playing it. */
  private List<String> computerTurn(int p, int level) {
    MoveSearch search = new MoveSearch();
    List<String> moves = new ArrayList<>();
    int played = 0, found = 0;
    while (played == found && played < 4 && Board.countUsed() > 0) {
      DifficultySettings.setIndex(level);
      if (played == 0) search.reset();
      int n = search.searchBestMove(p, new int[] { Board.valueAt(0), Board.valueAt(1) },
          search.savedBoard.isAbsent(MoveSearch.opponentOf[p]), played + 1);
      if (n == 1 || n == 2 || n == 4) found = MoveSelector.moveList.count;
      if (played == found) break; // runComputer passes the turn here
      for (; played < found; played++) {
        MoveInfo m = MoveSelector.moveList.items[played];
        checkLegal(p, m);
        moves.add(m.fromRow + ">" + m.toRow);
        board.saveState();
        Board.push();
        board.moveCells(m.fromRow, LevelData.getCount(m.fromRow) - m.movedCount, m.toRow);
        assertTrue(Board.removeValue(m.step));
      }
    }
    return moves;
  }

  /** A person's rules: an own pit, a die in hand, that many pits ahead, or off from home only. */
  private static void checkLegal(int p, MoveInfo m) {
    LevelData.SideOwner own = p == WHITE ? LevelData.SideOwner.First : LevelData.SideOwner.Second;
    assertEquals(p, m.playerId);
    assertEquals(own, LevelData.getSide(m.fromRow));
    assertTrue(m.movedCount >= 1 && m.movedCount <= LevelData.getCount(m.fromRow));
    List<Integer> hand = IntStream.range(0, Board.countUsed()).map(Board::valueAt).boxed().collect(Collectors.toList());
    assertTrue(hand + " " + m.step, hand.contains(m.step));
    int togo = ShiftTables.shiftForward[p][m.fromRow];
    if (m.step < togo) {
      assertEquals(m.fromRow + (p == WHITE ? m.step : -m.step), m.toRow);
      return;
    }
    assertEquals(24 + p, m.toRow);
    for (int pit = 0; pit < 24; pit++)  // all at home, and a larger die only from the farthest
      if (LevelData.getSide(pit) == own) assertTrue(ShiftTables.shiftForward[p][pit] <= (m.step == togo ? 6 : togo));
  }

  private void play(int dst, int steps) {
    board.saveState();
    Board.push();
    scene.selectButton(dst);
    assertTrue(Board.removeValue(steps));
    scene.deselect(scene.getSelectedIndex());
  }

  private void undo() {
    board.undoState();
    Board.pop();
  }

  /** The controller's nextSources: the pits White's dice can move from. */
  private List<Integer> sources() {
    assertTrue(finder.advance(WHITE, true));
    finder.backupFull();
    finder.paintSourceBtns();
    return lit();
  }

  /** The controller's showTargets: where the selected chips can land. */
  private List<Integer> targets() {
    finder.advance(WHITE, true);
    finder.tryPlay(WHITE);
    finder.paintBtns();
    return lit();
  }

  private static List<Integer> lit() {
    return IntStream.range(0, 26).filter(i -> PitRow.pits[i].isHighlighted()).boxed().collect(Collectors.toList());
  }

  private static List<Integer> counts(int... pits) {
    return Arrays.stream(pits).map(LevelData::getCount).boxed().collect(Collectors.toList());
  }

  /** Sets the dice in hand; a pair of equal faces gives four, as a roll does. */
  private static void dice(int... values) {
    SavedState s = new SavedState();
    s.count = values.length == 2 && values[0] == values[1] ? 4 : values.length;
    for (int i = 0; i < s.count; i++) s.values[i] = values[Math.min(i, values.length - 1)];
    OverlayPanel.dice.restore(s);
  }

  /** A fresh board of the given pits, each as { pit, owner of the bottom chip, ..., of the top }. */
  private void layout(int[]... pits) {
    LevelData.resetStateIndex();
    for (int i = 0; i < 26; i++) board.setCount(i, 0);
    for (int[] pit : pits) {
      System.arraycopy(pit, 1, LevelData.getRow(pit[0]), 0, pit.length - 1);
      board.setCount(pit[0], pit.length - 1);
    }
  }

  private static int[] off(int side, int n) {
    return IntStream.concat(IntStream.of(24 + side), IntStream.generate(() -> side).limit(n)).toArray();
  }

  private void tapPit(int i) {
    Column c = PitRow.pits[i];
    host.tap((c.left + c.right) / 2f, (c.top + c.bottom) / 2f);
  }

  private void checkEnd() throws Exception {
    java.lang.reflect.Method m = GameController.class.getDeclaredMethod("checkEnd");
    m.setAccessible(true);
    m.invoke(host.game());
  }

  private static String shownStatus() throws Exception {
    java.lang.reflect.Field rows = StatusText.class.getDeclaredField("rows");
    java.lang.reflect.Field text = TextLabel.class.getDeclaredField("customText");
    rows.setAccessible(true);
    text.setAccessible(true);
    return (String) text.get(((Object[]) rows.get(null))[0]);
  }
}
