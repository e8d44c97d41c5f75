package com.belretia.mglite;

/**
 * Searches one or two moves for a player over the two dice, trying each on board, undoing it from
 * branches, and committing the best found to workBoard.
 */
class MoveSearch {
	static AItables	aiTables;
	static final int	opponentOf[] = { 1, 0 };
	/**
	 * Holds the same values as opponentOf, so homeIndex in tryMove is the opponent's id.
	 */
	static final int	homeSide[] = { 1, 0 };
	/**
	 * Shared by all instances and overwritten for every first-level move, so each result is copied
	 * into MoveSelector before the next one.
	 */
	static final MoveInfo	searchState = new MoveInfo(); // first level move being tried

	int	movesCount; // moves evaluated in the current search
	int	nodesPerSecond; // moves evaluated per second in the last search
	double	firstValue; // player 0's evaluation
	double	secondValue; // player 1's evaluation
	/**
	 * Only slots 1 and 2 are used here, one per search level.
	 */
	Snapshot branches[] = new Snapshot[5]; // undo info for the moves being tried
	ColumnGrid savedBoard; // copied to workBoard when the first move of a turn is searched
	ColumnGrid workBoard; // board the found moves are committed to
	ColumnGrid board; // board the moves are tried on
	
	MoveSearch() {
		for (int k = 0; k < 5; k++) { branches[k] = new Snapshot(); }
		savedBoard = new ColumnGrid();
		workBoard  = new ColumnGrid();
		board = new ColumnGrid();
	}
	
	/**
	 * Undo runs in reverse order of tryMove: undoMove(2) before undoMove(1), since the second
	 * move was applied on top of the first and may share a row with it.
	 */
	private void undoMove(int part) { // restores both rows saved by tryMove(part, ...)
		int src_part = branches[part].fromIndex;
		int dst_part = branches[part].toIndex;
		int srcCol[] = board.cells[src_part];
		int dstCol[] = board.cells[dst_part];
		branches[part].copyOut(srcCol, dstCol);
		board.counts[src_part] = branches[part].from.count;
		board.counts[dst_part] = branches[part].to.count;
		board.owners[src_part] = branches[part].from.owner;
		board.owners[dst_part] = branches[part].to.owner;
	}
	
	/**
	 * Returns false, leaving board untouched, when the step reaches home unless
	 * board.ownsOnlyWithin(playerId) holds and, for an overshoot, canPlace(playerId, distance)
	 * holds too.
	 */
	private boolean tryMove(int moveNum, MoveInfo move) { // moves stones on board, keeping undo info in branches[moveNum]
		boolean status = false;
		int playerId = move.playerId;
		// The mover's distance of fromRow; a step equal to it lands exactly home, a larger one
		// overshoots.
		int distance = ShiftTables.shiftForward[playerId][move.fromRow];
		int step = move.step;
		// a step reaching home or beyond needs the board check
		if( step < distance || board.ownsOnlyWithin(playerId) &&
				(step <= distance || board.canPlace(playerId, distance)) ) {
			int homeIndex = homeSide[playerId];
			int fromRow = move.fromRow;
			int movedCount = move.movedCount;
			int toRow;
			if( step >= distance ) {
				toRow = ColumnGrid.totalIndices[playerId];
			} else {
				// Example: fromRow at distance 10 with step 4 lands on the row at the player's
				// distance 6.
				toRow = ShiftTables.shiftBackward[playerId][ShiftTables.shiftForward[playerId][fromRow] - step];
			}
			move.toRow = toRow;
			int fromOwner = board.getOwner(fromRow);
			int toOwner = board.getOwner(toRow);
			// touchesOpponent flags that the move lands on, or below uncovers, a row topped by
			// the opponent's id.
			if( toOwner == homeIndex ) { move.touchesOpponent = 1; }
			int fromCount = board.getCount(fromRow);
			int toCount = board.getFilledCount(toRow);
			int fromCol[] = board.cells[fromRow];
			int toCol[] = board.cells[toRow];
			// The snapshot must be taken before the copy below; undoMove relies on it to restore
			// both rows.
			branches[moveNum].store(fromRow, fromCount, fromOwner, fromCol, toRow, toCount, toOwner, toCol);
			// Moves the top cells as a block: with fromCount 5 and movedCount 2, cells 3 and 4 go
			// to toCol[toCount] and toCol[toCount + 1].
			System.arraycopy(fromCol, fromCount - movedCount, toCol, toCount, movedCount);
			int fromLeft = fromCount - movedCount;
			board.counts[fromRow] = fromLeft;
			board.counts[toRow] = toCount + movedCount;
			board.owners[toRow] = fromOwner;
			// The row's owner becomes whoever's cell is now on top.
			int newOwner = board.getCell(fromRow, fromLeft - 1);
			board.owners[fromRow] = newOwner;
			if( newOwner == homeIndex ) { move.touchesOpponent = 1; }
			status = true;
		}
		return status;
	}
	
	private double weightedSum(int playerId) {// sum of ai tables values for concrete player's stones positions
		int Nfigures = AItables.figuresNum[playerId];
		// Ri holds player-relative row numbers, mapped back to board indices below; rows topped by
		// another player add nothing.
		int rowsNums[] = AItables.Ri[playerId];
		double rowValues[] = AItables.Vi[playerId];
		int ownerIds[] = board.owners;
		int stoneCounts[] = board.counts;
		double weightedValue = 0; // result
		for (int index = 0; index < Nfigures; ++index) { // take in account only pl'owned stones, their positions & quantity
			int rowNumber = rowsNums[index];
			double rowWeight = rowValues[index];
			int rowIndex = ShiftTables.shiftBackward[playerId][rowNumber];
			if (ownerIds[rowIndex] == playerId) {
				weightedValue += rowWeight * stoneCounts[rowIndex];
			}
		}
		return weightedValue;
	}
	
	/**
	 * Same transfer as tryMove but on workBoard with no undo data; returns false if any cell index
	 * leaves 0..29, before counts and owners change, though cells copied up to then stay written.
	 */
	private boolean commitMove(MoveInfo move) { // applies a found move to workBoard
		boolean status = false;
		int fromRow = move.fromRow;
		int toRow = move.toRow;
		int movedStoneCount = move.movedCount;
		int rowOwnerId0 = workBoard.getOwner(fromRow);
		int stoneCount0 = workBoard.getCount(fromRow);
		int stoneCount1 = workBoard.getFilledCount(toRow);
		int fromStart = stoneCount0 - movedStoneCount;
		int row0[] = workBoard.cells[fromRow];
		int row1[] = workBoard.cells[toRow];
		boolean rowsOK = true;
		for(int k = 0; k < movedStoneCount; ++k) {
			int k1 = k+stoneCount1;
			int k0 = k+fromStart;
			if( k1 < 0 || k1 >= 30 || k0 < 0 || k0 >= 30) {
				rowsOK = false;
				break;
			}
			row1[k1] = row0[k0];
		}
		if( rowsOK ) { status = true; } else { return status; }
		int fromLeft = stoneCount0 - movedStoneCount;
		workBoard.counts[fromRow] = fromLeft;
		workBoard.counts[toRow] = movedStoneCount + stoneCount1;
		workBoard.owners[toRow] = rowOwnerId0;
		rowOwnerId0 = workBoard.getCell(fromRow, fromLeft - 1);
		workBoard.owners[fromRow] = rowOwnerId0;
		return status;
	}

	/**
	 * Example: player 1 with 15 homed against player 0's 12 scores 3 plus premium times 1e-7.
	 */
	double pipScore(int playerId, int Premium_r1) { // stones taken home beyond the opponent's, 0 if none
		int pos = board.counts[ColumnGrid.totalIndices[playerId]]; // homed stones count
		int l = pos - board.counts[ColumnGrid.totalIndices[opponentOf[playerId]]];
		return l <= 0 ? 0 : (l) + (Premium_r1) * 1e-7;
	}
	
	double evaluateMove(MoveInfo move) { // value of the position after move, from the moving player's side
		int E_r0, E_r1;
		int playerId = move.playerId;
		int oppId = opponentOf[playerId];
		boolean blot;
		// countSteps adds to move.premium and move.opponentPremium, so those must start at zero
		// and this runs once per move.
		int pips = countSteps(playerId, move, true);
		// The low 6 bits of the distance mask index minorTranslator, the rest majorTranslator.
		short case0_r1 = aiTables.minorTranslator[pips & 0x3f][aiTables.majorTranslator[pips >> 6] - AItables.MJSHIFT];
		pips = countSteps(oppId, move, false);
		short case1_r1 = aiTables.minorTranslator[pips & 0x3f][aiTables.majorTranslator[pips >> 6] - AItables.MJSHIFT];
		aiTables.prepareTrueVariantData(case0_r1, playerId);
		aiTables.prepareTrueVariantData(case1_r1, oppId);
		int fi;
		fi = selectCase(playerId, move.endGame, move.opponentAbsent);
		// Bonuses and table cases are arranged so the first side is always player 0 and the second
		// player 1.
		if( playerId == 0 ) {
			blot = false;
			E_r0 = move.premium;
			E_r1 = move.opponentPremium;
		} else {
			blot = true;
			E_r1 = move.premium;
			E_r0 = move.opponentPremium;
			short tmp = case0_r1;
			case0_r1 = case1_r1;
			case1_r1 = tmp;
		}
		firstValue = evaluateFirstSide(fi, case0_r1, E_r0);
		secondValue = evaluateSecondSide(fi, case1_r1, E_r1);
		// Player 1 gets second minus first, so a higher result always favours the mover.
		return blot ? secondValue - firstValue : firstValue - secondValue;
	}

	/**
	 * Returns 10 when opponentAbsent is nonzero; otherwise 2 for player 0 or 6 for player 1
	 * when endGame is nonzero; otherwise 9. Case 10 and the player's own case make a side score
	 * only its homed stones.
	 */
	int selectCase(int playerId, int endGame, int opponentAbsent) {
		int fi = 9;
		boolean flag = playerId == 0;
		int r1 = flag ? endGame : opponentAbsent;
		int r2 = flag ? opponentAbsent : endGame;
		if( flag ) {
			if( r2 == 0 ) {
				if (r1 != 0) {
					fi = 2;
				}
			} else {
				fi = 10;
			}
		} else {
			if( r1 == 0 ) {
				if (r2 != 0) {
					fi = 6;
				}
			} else {
				fi = 10;
			}
		}
		return fi;
	}
	
	int countSteps(int playerId, MoveInfo move, boolean my) { // returns the mask of the player's distances, adds the pip penalty to move
		int oppId = opponentOf[playerId];
		int count1 = 0, count0 = 0, bonus = 0;
		// Only rows 0..23 count; the homed totals beyond them are skipped.
		int moveSteps[][] = board.cells;
		int stoneOwners[] = board.owners;
		final int shiftIndices[] = ShiftTables.shiftForward[playerId];
		for( int k = 0; k < 24; ++k ) {
			if (stoneOwners[k] == playerId) {
				int step = shiftIndices[k];
				// Bit (distance - 1) is set per owned row and count0 is the pip total: rows at
				// distances 3 and 5 give mask 20, pips 8 and a penalty of 800.
				count1 += 1 << (step - 1);
				count0 += step;
				// At difficulty above 0, each own row whose bottom cell is the opponent's adds its
				// distance, capped at 7, to the mover's premium.
				if( DifficultySettings.index > 0 && my && moveSteps[k][0] == oppId ) {
					if( step >= 7 ) { step = 7; }
					bonus += step;
				}
			}
		}
		if( my ) {
			move.premium += bonus;
			move.premium -= count0 * 100;
		} else {
			move.opponentPremium -= count0 * 100;
		}
		return count1;
	}
	
	/**
	 * Returns the moves committed (0 to 2), 4 when the player is absent from workBoard before or
	 * after committing, or -1 when a commit fails.
	 */
	int searchBestMove(int playerId, int[] availSteps, int opponentWasAbsent, int moveNumber) { // searches the moves for both dice and commits the best ones
		int result = 0; // deepest level with a valid move
		int maxStep = Math.max(availSteps[0], availSteps[1]);
		// The first move of a turn restarts from savedBoard; later calls continue from the moves
		// already committed.
		if(moveNumber == 1) {
			workBoard.copyFrom(savedBoard);
		}
		if(workBoard.isAbsent(playerId) == 0) {
			board.copyFrom(workBoard);
			boolean searchTree = moveNumber != 4; // no second level for the 4th move
			int oppId = opponentOf[playerId];
			long start = Util.nanoTime();
			movesCount = 0;
			int rowNumber = board.findOwnerFrom(playerId, 0);
			int stoneCount = board.getCount(rowNumber);
			int swaps = 0;
			int step0 = availSteps[0];
			int step1 = availSteps[1];
			MoveSelector.rowCount = 0;
			int n0 = 1;
			boolean allStonesTaken0 = false;
			boolean maxStepUsed = false;
			// Each entry picks an owned row and n0, the number of top stones taken from it; rows
			// go in index order, then once more with the dice swapped unless they are equal. At
			// most 60 entries are tried.
			for( int stepIndex0 = 0; stepIndex0 < 60; ++stepIndex0 ) {
				MoveSelector.columnCounts[stepIndex0] = 0;
				// Every field is reset because the same object serves every entry.
				MoveInfo move = searchState;
				move.playerId = playerId;
				move.fromRow = rowNumber;
				move.step = step0;
				move.movedCount = n0;
				move.leftCount = stoneCount - n0;
				move.valid = 0;
				move.endGame = 0;
				move.profitEF = 0;
				move.toRow = -2;
				move.touchesOpponent = 0;
				move.opponentAbsent = opponentWasAbsent;
				move.expectedFlow = 0;
				move.premium = 0;
				move.opponentPremium = 0;
				// This move stays on board while the second level is searched and is undone only
				// at undoMove(1).
				if( tryMove(1, move) ) {
					if( move.touchesOpponent != 0 ) {
						// Only a move that touched an opponent-topped row recomputes opponentAbsent;
						// otherwise it keeps opponentWasAbsent.
						move.opponentAbsent = board.isAbsent(oppId);
					}
					// With opponentWasAbsent 0, a move whose opponentAbsent is 1 is stored but not
					// marked valid.
					if( opponentWasAbsent != 0 || move.opponentAbsent != 1 ) {
						move.valid = 1;
						move.endGame = board.isAbsent(playerId);
						if( move.endGame != 0) {
							if( DifficultySettings.index > 0 ) { move.premium += DifficultySettings.endGameBonus[1]; }
							if( (move.profitEF = pipScore(playerId, move.premium)) > 0 ) {
								allStonesTaken0 = true;
							}
						}
						move.expectedFlow = evaluateMove(move);
						if( result < 1 ) {
							result = 1;
						}
						++movesCount;
						if( step0 == maxStep ) {
							maxStepUsed = true;
						}
					}
					// Stored even when not valid, so slot stepIndex0 always matches this entry.
					MoveSelector.movePairs[stepIndex0][0].moves[0].copyFrom(move);
					if( searchTree ) {
						int rowNumber2 = board.findOwnerFrom(playerId, 0);
						if( rowNumber2 >= 0 ) {
							int stoneCount2 = board.getCount(rowNumber2);
							int n1 = 1;
							// Up to 30 second moves per first move, enumerated the same way on the
							// board left by the first.
							for( int stepIndex1 = 0; stepIndex1 < 30; ++stepIndex1 ) {
								MovePair movePair2 = MoveSelector.movePairs[stepIndex0][stepIndex1];
								MoveInfo move00 = movePair2.moves[0]; // first move
								move00.copyFrom(move);
								MoveInfo move2 = movePair2.moves[1]; // second move
								move2.playerId = playerId;
								move2.fromRow = rowNumber2;
								move2.step = step1;
								move2.movedCount = n1;
								move2.leftCount = stoneCount2 - n1;
								move2.valid = 0;
								move2.endGame = 0;
								move2.profitEF = 0;
								move2.toRow = -2;
								move2.touchesOpponent = 0;
								move2.opponentAbsent = move.opponentAbsent;
								move2.expectedFlow = 0;
								move2.premium = 0;
								move2.opponentPremium = 0;
								if( tryMove(2, move2) ) {
									if( move2.touchesOpponent != 0 ) {
										move2.opponentAbsent = board.isAbsent(oppId);
									}
									if( opponentWasAbsent != 0 || move2.opponentAbsent != 1 ) {
										move2.valid = 1;
										// The pair is marked valid by its second move even if the
										// first was not.
										move00.valid = 1;
										move2.endGame = board.isAbsent(playerId);
										if( move2.endGame != 0 ) {
											if( DifficultySettings.index > 0 ) { move2.premium += DifficultySettings.endGameBonus[2]; }
											double res = pipScore(playerId, move2.premium);
											move2.profitEF = res;
											if( res > 0 ) {
												allStonesTaken0 = true;
											}
										}
										move2.expectedFlow = evaluateMove(move2);
										if( result < 2 ) {
											result = 2;
										}
										++movesCount;
									}
									// Undo before the next try so every second move starts from
									// the same board.
									undoMove(2);
								}
								++n1;
								if( n1 > stoneCount2 ) {
									rowNumber2 = board.findOwnerFrom(playerId, rowNumber2+1);
									if( rowNumber2 < 0 ) {
										// Records how many pair slots this first move filled.
										MoveSelector.columnCounts[stepIndex0] = stepIndex1 + 1;
										break; // out of 2nd stone cycle
									}
									stoneCount2 = board.getCount(rowNumber2);
									n1 = 1;
								}
							}
						}
					}
					undoMove(1);
				} else {
					// Failed tries are stored too, keeping slots aligned with stepIndex0.
					MoveSelector.movePairs[stepIndex0][0].moves[0].copyFrom(move);
				}
				++n0;
				if( n0 > stoneCount ) {
					rowNumber = board.findOwnerFrom(playerId, rowNumber+1); // next row
					if( rowNumber < 0 ) {
						if( swaps > 0 ) {
							MoveSelector.rowCount = stepIndex0 + 1;
							break; // out of 1st stone cycle
						}
						if( step0 == step1 ) {
							MoveSelector.rowCount = stepIndex0 + 1;
							break; // out of 1st stone cycle
						}
						// search again with the dice swapped
						++swaps;
						step0 = availSteps[1];
						step1 = availSteps[0];
						rowNumber = board.findOwnerFrom(playerId, 0);
					}
					stoneCount = board.getCount(rowNumber);
					n0 = 1;
				}
			}
			long finish = Util.nanoTime();
			// The larger die if any valid first move used it, else the smaller.
			int step = maxStepUsed ? maxStep : Math.min(step0, step1);
			long start2 = Util.nanoTime();
			boolean ok;
			if( DifficultySettings.level() == 1 ) {
				if( searchTree ) {
					ok = MoveSelector.findBestPair();
				} else {
					ok = MoveSelector.findTopMove();
				}
			} else if( ! searchTree ) {
				ok = MoveSelector.findTopMove();
			} else if( allStonesTaken0 ) {
				ok = MoveSelector.findBestMove();
				if( ! ok ) {
					Util.logLine("MC.bestMoveSearchAI2profitEndgame() = false  firstMoveNumber  " + moveNumber +
							"  steps  " + step0 + ":" + step1);
				}
			} else {
				ok = MoveSelector.findBestMoveFor(result, step);
				if( ! ok ) {
					Util.logLine("MC.bestMoveSearchAI2(Nmax, step) = false  firstMoveNumber  " + moveNumber +
							"  steps  " + step0 + ":" + step1);
				}
			}
			long end = Util.nanoTime();
			double time_else = Util.nanosToSeconds(finish - start);
			double time_best = Util.nanosToSeconds(end - start2);
			nodesPerSecond = Util.roundToInt(movesCount / (time_best + time_else));
			if( moveNumber == 1 ) {
				MoveSelector.moveList.count = 0;
			}
			int nmoves;
			if( ok ) {
				// The best move goes at index moveNumber - 1 and the optional second right after
				// it.
				MoveSelector.moveList.items[moveNumber-1].copyFrom(MoveSelector.bestMove);
				MoveSelector.moveList.count = moveNumber;
				// A second move is taken only with tree search on and when the first did not set
				// blot.
				if( MoveSelector.bestMove.endGame == 0 && searchTree && MoveSelector.secondMove.valid != 0 ) {
					nmoves = 2;
					MoveSelector.moveList.items[moveNumber].copyFrom(MoveSelector.secondMove);
					MoveSelector.moveList.count = moveNumber+1;
				} else {
					nmoves = 1;
				}
			} else {
				nmoves = 0;
			}
			if( nmoves >= 1 ) { // commit found move/s
				// Order matters: the second move's rows were found on the board after the first.
				if( ! commitMove(MoveSelector.bestMove) ) { return -1; }
				if( nmoves >= 2 && ! commitMove(MoveSelector.secondMove) ) { return -1; }
			}
			if( workBoard.isAbsent(playerId) != 0 ) {
				nmoves = 4;
			}
			return nmoves;
		}
		return 4;
	}
	
	void reset() {
		ShiftTables.initTables();
		savedBoard.loadFromState();
	}	
	
	/**
	 * Homed count plus bonus times 1e-7, plus for cases other than 2 and 10 the scaled row sum and
	 * table weights. A bonus of -800 adds only -0.00008, far below one homed stone.
	 */
	double evaluateFirstSide(int fi, int case0, int bonus) {
		double result;
		int playerId = 0;
		double stoneCount = board.getCount(ColumnGrid.totalIndices[playerId]);
		if( fi == 2 || fi == 10 ) {
			result = stoneCount + bonus * 1e-7;
		} else {
			double xx = DifficultySettings.ratio * board.sumCountOf(playerId);
			xx = case0 != 0 ?
				xx+weightedSum(playerId) :
				xx;
			xx *= DifficultySettings.factor;
			result = xx + bonus * 1e-7 + stoneCount;
		}
		return result;
	}
	
	/**
	 * Mirror of evaluateFirstSide for player 1, with the short form for cases 6 and 10.
	 */
	double evaluateSecondSide(int fi, int case1, int bonus) {
		double result;
		int playerId = 1;
		double stoneCount = board.getCount(ColumnGrid.totalIndices[playerId]);
		if( fi == 6 || fi == 10 ) {
			result = stoneCount + bonus * 1e-7;
		} else {
			double xx = DifficultySettings.ratio * board.sumCountOf(playerId);
			xx = case1 != 0 ?
				xx+weightedSum(playerId) :
				xx;
			xx *= DifficultySettings.factor;
			result = xx + bonus * 1e-7 + stoneCount;
		}
		return result;
	}
}
