/*
 * Static state machine for a hand of Euchre: the game phase, the dealer, whose turn it is, a 5×4
 * table of trick cards indexed by trick and seat, the leader of each trick, and who ordered up
 * trump, plus layout positions worked out from the camera size. Bidding runs through PickUp,
 * CallSuit and Pass. setState(PLAYING_TRICKS) clears the tricks and makes the seat left of the
 * dealer the leader. After that, PlayCard stores a card and NextPlayer either moves to the next
 * seat or, once four cards are in, calls OnTrickOver. OnTrickOver credits the winner and then
 * starts the next trick, or scores the hand through OnHandOver. setCameraSize must run before
 * OnLoadComplete, because the card height is derived from the card width.
 */
package gz.EuchreU.Constants;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;

import gz.EuchreU.Objects.Player;
import gz.EuchreU.Sprites.PlayingCard;

import java.util.ArrayList;
import java.util.Random;

public class GameStates {
	public static final int SHUFFLING    = 0;
	public static final int DEALING 	 = 1;
	public static final int TURN_CARD_UP = 2;
	public static final int TURN_CARD_DOWN = 3;
	public static final int INITIALIZING 	 = -1;
	public static final int DISCARDING 	 = 4;
	public static final int TRUMP_CALLED 	 = 5;
	public static final int PLAYING_TRICKS 	 = 6;
	public static final int SHOW_WINNER		= 7;
	public static final int NEXT_DEALER		= 8;
	
	public static final int TRICK_FIRST  = 0;
	public static final int TRICK_SECOND = 1;
	public static final int TRICK_THIRD  = 2;
	public static final int TRICK_FOURTH = 3;
	public static final int TRICK_LAST   = 4;
	
	public static final int PLAYER_NORTH = 0;
	public static final int PLAYER_EAST  = 1;
	public static final int PLAYER_SOUTH = 2;
	public static final int PLAYER_WEST  = 3;

	
	//Camera settings
	private static float mWidth;
	private static float mHeight;
	/**
	 * One tenth of the camera width, so an 800-wide camera gives 80.
	 */
	private static float mSpriteWidth;
	/**
	 * Zero until OnLoadComplete computes it, and the layout methods read it.
	 */
	private static float mSpriteHeight;
	
	//** Current game state
	private static int mCurrentGameState = INITIALIZING;
	
	//** Current trick (0 to 4)
	private static int mCurrentTrick = TRICK_FIRST;
	
	//** Player state
	private static int mWaitingOnPlayer = -1;
	private static int mCurrentDealer = PLAYER_NORTH;
	private static int mOrderedUpPlayerID = -1;
	/**
	 * The parity of the seat index gives the team (even is red, odd is blue), and OnHandOver
	 * relies on this through mOrderedUpPlayerID % 2.
	 */
	private static Player[] mPlayers = new Player[4]; // Red team: players 0 & 2, Blue team: players 1 & 3
	
	//** Dealing tracker	
	private static int mDealingCardIndex = 0;

	//** Current card in play (added in order)
	private static PlayingCard[][] mHandTricks = new PlayingCard[5][4];
	
	//** Lead cards each trick (leader index)
	private static int[] mLeadPlayerID = new int[5];
	
	//** If a player is going alone (single member for now)
	private static boolean mAlone = false;
	private static boolean mSTD = true;
	private static ArrayList<PlayingCard> mCards = new ArrayList<PlayingCard>();
	
	
	/**
	 * Null until GetShuffledIndecies or ShuffleIndecies fills it.
	 */
	private static int[] mShuffledIndicies;
		
	//** Turn Card 
	private static PlayingCard mTurnCard;
	
	
	public static void setCameraSize(float pWidth, float pHeight)
	{
		mWidth = pWidth;
		mHeight = pHeight;
		mSpriteWidth = mWidth / 10;
	}
	
	public static void OnLoadComplete()
	{
		// Creates players only for empty slots, so a second load keeps the existing players and
		// their trick counts.
		for (int cntP = 0; cntP < 4; cntP++)
		{
			if (GameStates.GetPlayers()[cntP] == null)
				GameStates.GetPlayers()[cntP] = new Player(cntP);
		}
		// The height is scaled from mSpriteWidth, so the width must already be set by
		// setCameraSize.
		mSpriteHeight = TextureRegions.GetHeightFromWidthTiled(3, CardValues.ACE, mSpriteWidth);
	}
	
	
	public static int GetDealingIndex() {return mDealingCardIndex;}
	public static void AddToDealingIndex() {mDealingCardIndex++;}
	public static void ResetDealingIndex() { mDealingCardIndex = 0;}
	

	public static Player[] GetPlayers() { return mPlayers;}
	
	public static float getCardWidth() { return mSpriteWidth; }
	
	
	public static boolean getSTD() { return mSTD; }
	public static void setSTD(boolean pSTD) { mSTD = pSTD; }
	
	public static ArrayList<PlayingCard> GetCards()	{ return mCards; }
	
	public static void ClearCards()
	{
		mCards.clear();
	}
	public static void AddCard(float pX, float pY, int pSuitID, int pValueID)
	{
		PlayingCard card = new PlayingCard(pX, pY,getCardWidth(), pSuitID, pValueID); 
		card.setUpdatePhysics(false); 
		mCards.add(card);
	}
	
	/******************************
	 *  
	 *  GAME STATE CONTROL 
	 *  
	 *  ******************************/	
	
	/*
	 * Current game state
	 * @return - GameStates setting
	 */
	public static int getCurrentGameState()  { return mCurrentGameState; }
	/**
	 * Returns the same value as getCurrentGameState.
	 */
	public static int getState() { return mCurrentGameState;}
	
	// Current player orders up the turn card: sets trump, and the dealer picks it up and must discard.
	public static void PickUp()
	{
		// The orderer is recorded before the turn passes to the dealer. The dealer then takes the
		// turn card and must discard, and Discard later moves the state to TRUMP_CALLED.
		mOrderedUpPlayerID = getCurrentPlayer();
		Suits.setTrump(GameStates.GetTurnCard().GetSuitID());
		GameStates.setState(DISCARDING);
		GameStates.setCurrentPlayer(GameStates.getDealer());
		GameStates.GetPlayers()[GameStates.getDealer()].AddCard(GetTurnCard());
	}
	
	// Current player calls trump. Immediately moves to TRUMP_CALLED and updates trump.
	public static void CallSuit(int pSuitID)
	{
		// Unlike PickUp, no card changes hands and the turn stays with the caller.
		mOrderedUpPlayerID = getCurrentPlayer();
		Suits.setTrump(pSuitID);
		GameStates.setState(TRUMP_CALLED);
	}
	
	public static void Pass()
	{
		log("Pass");
		// Only a pass by the dealer ends a bidding round. In TURN_CARD_UP, the turn card goes to
		// the discard and the second round (TURN_CARD_DOWN) begins; in TURN_CARD_DOWN, nothing
		// else changes.
		if (getCurrentPlayer() == getDealer())
		{
			switch (getState())
			{
				case TURN_CARD_UP:
					setState(TURN_CARD_DOWN);
					GetTurnCard().MoveToDiscard();
					break;
				case TURN_CARD_DOWN:
					break;
			}
		}
		// During bidding the trick is empty, so NextPlayer only moves the turn on by one seat.
		NextPlayer();
	}
	
	/*
	 * Dealer has discarded: organize the dealer's hand and move on to TRUMP_CALLED.
	 */
	public static void Discard()
	{
		GetPlayers()[getDealer()].OrganizeHand();
		setState(TRUMP_CALLED);
	}
	
	public static int GetOrderedPlayerID() { return mOrderedUpPlayerID;}
			
	/*
	 * Sets the game state. Tricks are reset when play starts and when the winner is shown.
	 */
	public static void setState(int pGameState)
	{
		// The state is stored first so that the setDealer → NextPlayer → setCurrentPlayer chain
		// sees PLAYING_TRICKS and records the first leader. For example, with EAST (1) dealing,
		// SOUTH (2) becomes current and leads trick 0.
		mCurrentGameState = pGameState;
		
		switch (mCurrentGameState)
		{
		case PLAYING_TRICKS:
			ResetTricks();
			setDealer(mCurrentDealer);
			break;
		case SHOW_WINNER:
			// -1 clears trump and the trick table is emptied, ready for the next deal.
			Suits.setTrump(-1);
			 ResetTricks();
			break;
		}
	}
		
	/******************************
	 *  
	 *  PLAYER/TURN TURN CONTROL 
	 *  
	 *  ******************************/	
	// Current dealer
	
	public static int getDealer()
	{
		return mCurrentDealer;
	}
	
	public static int NextDealer()
	{
		log("Next dealer");
		// Rotates 0→1→2→3→0. The dealer is made current and then NextPlayer passes the turn to the
		// left, so when WEST deals next, NORTH deals and EAST is on turn.
		switch (mCurrentDealer)
		{
			case PLAYER_NORTH: case PLAYER_EAST: case PLAYER_SOUTH:
				mCurrentDealer++;
				break;
			default:
				mCurrentDealer = PLAYER_NORTH;
		}
		setCurrentPlayer(mCurrentDealer);
		NextPlayer();
		return mCurrentDealer;
		// returns next dealer.
	}
	
	public static void setDealer(int pPlayerID)
	{
		log("Set Dealer: " + pPlayerID);
		// Any ID outside 0 to 3 falls back to NORTH. The turn then starts at the dealer and
		// NextPlayer moves it one seat on.
		switch (pPlayerID)
		{
			case PLAYER_NORTH: case PLAYER_EAST: case PLAYER_SOUTH: case PLAYER_WEST:
				mCurrentDealer = pPlayerID;
				break;
			default:
				mCurrentDealer = PLAYER_NORTH;
		}
		mWaitingOnPlayer = mCurrentDealer;
		NextPlayer();
	}
	
	// Current player
	// either dealing, turning card up, calling trump, or playing a card
	public static int getCurrentPlayer()
	{
		return mWaitingOnPlayer;
	}
	
	public static int PlayCard(PlayingCard pCard)
	{
		log("Play card " + pCard.ToString());
		// The card is stored under the current player's seat before the turn advances. The return
		// value is the seat now on turn, which after a full trick is the trick winner.
		AddCardToTrick(pCard);
		return NextPlayer();
	}
	
	public static int DealNextPlayer()
	{
		log("DealNextPlayer");
		return NextPlayer();
	}
	
	
	private static int NextPlayer()
	{
		log("Next Player");
		if (IsTrickOver())
		{
			log("Next Player - Trick is over...");
			OnTrickOver();
		}
		else
		{
			// game is continuing, move on to next player
			int seat = mWaitingOnPlayer % 4;
			log("Next Player " + mWaitingOnPlayer + "-" + seat);
			switch (seat)
			{
			case PLAYER_NORTH: case PLAYER_EAST: case PLAYER_SOUTH:
				setCurrentPlayer(mWaitingOnPlayer+1);
				break;
			default:
				setCurrentPlayer(PLAYER_NORTH);
			}
		}
		return mWaitingOnPlayer;
	}
	
	public static boolean IsTrickOver()
	{
		// IsGoingAlone returns false as written, so a trick ends only when it holds four cards.
		return (((GameStates.IsGoingAlone()) && (GameStates.GetCurrentTrickCount()==3)) || (GameStates.GetCurrentTrickCount()==4));
	}
	
	// Number of cards played in current trick
	public static int GetCurrentTrickCount()
	{
		// Counts the filled seats; the count says nothing about the order the cards were played
		// in.
		int intReturn = 0; 
		for (int cntP = 0; cntP < 4; cntP++)
		{
			if (GetCurrentTrick()[cntP]!=null)
				intReturn++;
		}
		return intReturn;
	}
	
	// get the first card played in the current trick, if a card has not been played, will return null
	public static PlayingCard GetLeadCard()
	{
		// The lead card sits in the leader's seat, so this is null until the leader has played.
		return GetCurrentTrick()[GetCurrentLeader()];
	}
	public static PlayingCard GetLeadCard(int pTrickID)
	{
		// For a trick not yet played in this hand, the seat entry is still null from the last
		// reset.
		return GetAllTricks()[pTrickID][GetTrickLeader(pTrickID)];
	}
	public static PlayingCard[] GetAllLeadCards()
	{
		PlayingCard[] cardsReturn = new PlayingCard[5];
		for (int cntC = 0; cntC < cardsReturn.length; cntC ++)
			cardsReturn[cntC] = GetLeadCard(cntC);
		return cardsReturn;
	}
	
	public static int GetCurrentLeader()
	{
		return GetTrickLeader(mCurrentTrick);
	}
	
	public static int GetTrickLeader(int pTrickID)
	{
		return mLeadPlayerID[pTrickID];
	}
	
	// get winner of current trick
	public static int GetPlayerWinningTrick()
	{
		// Scans seats 0 to 3 and keeps a card only if its GetCardHandValue is strictly higher, so
		// a tie goes to the lower seat. Returns -1 when the trick is empty.
		PlayingCard rCard = null;
		int intReturn = -1;
		
		for (int cntT = 0; cntT < GetCurrentTrick().length; cntT++ )
		{
			if (GetCurrentTrick()[cntT]!=null)
			{
				if (rCard == null)
				{
					rCard = GetCurrentTrick()[cntT];
					intReturn = cntT;
				}
				else if (GetCurrentTrick()[cntT].GetCardHandValue()>rCard.GetCardHandValue())
				{
					rCard = GetCurrentTrick()[cntT];
					intReturn = cntT;
				}
			}
		}
		return intReturn;
	}
	
	// get the current high card
	public static PlayingCard GetHighCardInTrick()
	{
		// The same scan as GetPlayerWinningTrick, but it returns the card itself, or null when the
		// trick is empty.
		PlayingCard rCard = null;
		
		for (int cntT = 0; cntT < GetCurrentTrick().length; cntT++ )
		{
			if (GetCurrentTrick()[cntT]!=null)
			{
				if (rCard == null)
					rCard = GetCurrentTrick()[cntT];
				else if (GetCurrentTrick()[cntT].GetCardHandValue()>rCard.GetCardHandValue())
					rCard = GetCurrentTrick()[cntT];
			}
		}
		return rCard;
	}
	
	// card lead 
	private static void SetLeadCard(int pLeader)
	{
		mLeadPlayerID[mCurrentTrick] = pLeader;
		log("Leader set:" + pLeader);
	}

	public static void OnTrickOver()
	{
		// Reached from NextPlayer once four cards are in, so every seat is filled when the loop
		// runs.
		PlayingCard[] cards = GetCurrentTrick();
		for (PlayingCard card : cards)
		{
			card.MoveToDiscard();
		}
		
		// The winner must be found before the trick index moves on, because GetTrickWinner reads
		// the current trick.
		int winner = GetTrickWinner();
		mPlayers[winner].AddTrickWon();
		// Index 4 is the fifth and last trick, so it scores the hand; any earlier trick just
		// advances.
		if (mCurrentTrick==TRICK_LAST)
			OnHandOver();
		else
			NextTrick();
		// Set last so that, in a fresh empty trick during PLAYING_TRICKS, the winner is recorded
		// as its leader. After OnHandOver the state is SHOW_WINNER, so no leader is recorded.
		setCurrentPlayer(winner);
	}
	

	/******************************
	 *  
	 *  TRICK CONTROL 
	 *  
	 *  ******************************/	
	public static void ResetTricks()
	{
		// A new all-null table; mLeadPlayerID is left as it was.
		mHandTricks = new PlayingCard[5][4];
		setTrick(TRICK_FIRST);
	}
	
	// Next trick
	public static void NextTrick()
	{
		// From TRICK_LAST this asks for 5, which setTrick turns into TRICK_FIRST.
		setTrick(mCurrentTrick+1);
	}
	
	// Card played by current player
	private static void AddCardToTrick(PlayingCard pCard)
	{
		// Indexed by seat rather than by play order, so the slots of GetCurrentTrick follow seats
		// 0 to 3.
		mHandTricks[mCurrentTrick][getCurrentPlayer()] = pCard;
	}
	
	// Current list of cards in play
	public static PlayingCard[] GetCurrentTrick()
	{
		return mHandTricks[mCurrentTrick];
	}
	// List of all tricks
	public static PlayingCard[][] GetAllTricks()
	{
		return mHandTricks;
	}
	
	public static void setTrick(int pTrickID)
	{
		// Any index outside 0 to 4 resets to TRICK_FIRST.
		switch(pTrickID)
		{
			case TRICK_FIRST: case TRICK_SECOND: case TRICK_THIRD:
			case TRICK_FOURTH: case TRICK_LAST:
				mCurrentTrick = pTrickID;
				break;
			default:
				mCurrentTrick = TRICK_FIRST;
		}
	}
	
	public static PlayingCard GetTurnCard() { return mTurnCard;}
	public static void SetTurnCard(PlayingCard pCard) { 
		log("Turn card set to " + pCard.ToString());
		mTurnCard = pCard; }
	
	
	// Tricks won by each team
	public static int GetRedTricks() {
		// Red is NORTH plus SOUTH, and blue is EAST plus WEST.
		return mPlayers[PLAYER_NORTH].GetTrickCount() + mPlayers[PLAYER_SOUTH].GetTrickCount();
	}
	
	public static int GetBlueTricks() {
		return mPlayers[PLAYER_EAST].GetTrickCount() + mPlayers[PLAYER_WEST].GetTrickCount();
	}
	
	public static boolean IsHandDecidedEarly() {
		// True only for a 3–1 split in either direction.
		return (((GetRedTricks()==3) && (GetBlueTricks() == 1)) || ((GetBlueTricks()==3) && (GetRedTricks() == 1)));
	}
	
	public static void OnHandOver()
	{
		// Red scores only with strictly more tricks; any other result, including equal counts,
		// goes to the blue branch.
		if (GetRedTricks() > GetBlueTricks())
		{
			// red won the hand
			if ((mOrderedUpPlayerID) % 2 == 0)
			{
				// ordered up by red
				// red alone
				if (mAlone)
				{
					// red alone and got march
					if (GetRedTricks() == 5)
					{
						// Alone and taking all five tricks earns 4 points; alone with 3 or 4
						// tricks earns 1.
						CardValues.AddScoreRed();
						CardValues.AddScoreRed();
						CardValues.AddScoreRed();
						CardValues.AddScoreRed();
					}
					// red alone and got 3, 4 tricks. 
					else
						CardValues.AddScoreRed();
				}
				//red not alone, but win: one point, two with all tricks
				else
				{
					// A team result: 1 point, plus one more for all five tricks, so taking 5
					// tricks gives 2.
					if (GetRedTricks() == 5)
					{
						CardValues.AddScoreRed();
					}
					CardValues.AddScoreRed();
				}
			}
			else
			{
				// red set up blue, 2 points.
				CardValues.AddScoreRed();
				CardValues.AddScoreRed();
			}
		}
		else
		{
			// In Java, -1 % 2 is -1, so with no orderer recorded this is false, and the red branch
			// above also falls to its else; either side then gets 2 points.
			if ((mOrderedUpPlayerID) % 2 == 1)
			{
				//blue got ordered up
				//blue alone
				if (mAlone)
				{
					//blue alone got all tricks
					if (GetBlueTricks() == 5)
					{
						CardValues.AddScoreBlue();
						CardValues.AddScoreBlue();
						CardValues.AddScoreBlue();
						CardValues.AddScoreBlue();
					}
					//got 3 or 4 without partner
					else
						CardValues.AddScoreBlue();
				}
				//not alone: one point, two with all tricks
				else{ 
					CardValues.AddScoreBlue();
					if (GetBlueTricks() == 5)
					{
						CardValues.AddScoreBlue();
					}
				}
			}
			else
			{
				// blue set up red, 2 points.
				CardValues.AddScoreBlue();
				CardValues.AddScoreBlue();
			}
		}
		// Clears trump and the trick table through setState.
		setState(SHOW_WINNER);
	}
	
	public static boolean IsGoingAlone() { return false; }
	
	// get winner of the current trick
	public static int GetTrickWinner()
	{
		// Starts at -1, so the first card found takes the lead. Later cards need a strictly higher
		// value, so ties keep the lower seat.
		int highWinnerID = -1;
		int highValue = -1;
		for (int cntP = 0; cntP < GetCurrentTrick().length;cntP++)
		{
			if (GetCurrentTrick()[cntP]!=null)
			{
				int cardValue = GetCurrentTrick()[cntP].GetCardHandValue();
				log("Checking " + GetCurrentTrick()[cntP].ToString() + " value = " + cardValue);
				if (cardValue > highValue)
				{
					highValue = cardValue;
					highWinnerID = cntP;
					log("High card = " + GetCurrentTrick()[cntP].ToString());
				}
			}
		}
		log("Trick Winner: " + highWinnerID);
		return highWinnerID;
	}
	
	// Set current player. While playing tricks, the first player of an empty trick becomes its leader.
	public static void setCurrentPlayer(int pPlayerID)
	{
		
		// Any ID outside 0 to 3 becomes NORTH.
		switch (pPlayerID)
		{
		case PLAYER_NORTH: case PLAYER_EAST: case PLAYER_SOUTH: case PLAYER_WEST:
			mWaitingOnPlayer = pPlayerID;
			break;
		default:
			mWaitingOnPlayer = PLAYER_NORTH;
		}
		
		// A leader is recorded only for an empty trick during play, so setting turns during
		// bidding leaves mLeadPlayerID alone.
		if ((GetCurrentTrickCount()==0) && (getState() == PLAYING_TRICKS))
		{
			log("Setting Lead Card. 0 cards in trick");
			SetLeadCard(mWaitingOnPlayer);
		}
		
	}
	
	public static boolean IsHuman(int pPlayerID)
	{
		// Only SOUTH returns true.
		boolean isHuman = false;
		switch (pPlayerID)
		{
		case PLAYER_SOUTH: 
				isHuman = true;
				break;
		}
		return isHuman;
		
	}
	
	
	
	public static Vector2 GetPlayerCardLocation(int pPlayerID)
	{
		// Top-left corner of each seat's hand. With width 800, height 480 and sprite width 80,
		// NORTH is at (240, 20) and WEST at (20, 40).
		float buffer = mSpriteWidth / 4;
		Vector2 vector;
		
		switch (pPlayerID)
		{	
			case PLAYER_NORTH:
				vector = new Vector2((mWidth / 2) - (mSpriteWidth * 2), buffer);
				break;
			case PLAYER_EAST:
				vector = new Vector2((mWidth - mSpriteHeight - (buffer)), (mHeight / 2) - (mSpriteWidth * 2.5f));
				break;
			case PLAYER_SOUTH:
				vector = new Vector2((mWidth / 2)-(mSpriteWidth * 2.0f), mHeight - mSpriteHeight - (buffer));
				break;
			case PLAYER_WEST:
				vector = new Vector2(buffer, (mHeight/2)-(mSpriteWidth*2.5f));
				break;
			default:
				vector = new Vector2();
		}
		return vector;
	}
	
	public static Vector2 GetTrickCardLocation (int pPlayerID)
	{
		// Slots around the screen centre. With centre (400, 240) and sprite width 80, SOUTH is at
		// (360, 260).
		float buffer = mSpriteWidth / 4;
		float CenterX = mWidth/2;
		float CenterY = mHeight/2;
		float halfW = mSpriteWidth/2;
		float halfH = mSpriteHeight/2;
		Vector2 vector;
		
		switch (pPlayerID)
		{
			case PLAYER_NORTH:
				vector = new Vector2(CenterX-halfW, CenterY - mSpriteHeight-buffer);
				break;
			case PLAYER_EAST: 
				vector = new Vector2(CenterX+(mSpriteWidth/2) + buffer, CenterY - halfH);
				break;
			case PLAYER_SOUTH:
				vector = new Vector2(CenterX-halfW, CenterY+buffer);
				break;
			case PLAYER_WEST:
				vector = new Vector2(CenterX-(mSpriteWidth * 1.5f) - buffer, CenterY-halfH);
				break;
			default:
				vector = new Vector2();
		}
		return vector;
	}
	
	public static Vector2 GetDealerChipLocation()
	{
		// Starts from the dealer's hand position and shifts toward the middle of the table: down
		// for NORTH, left for EAST, up for SOUTH and right for WEST.
		float buffer = mSpriteWidth / 4;
		Vector2 vReturn = GetPlayerCardLocation(mCurrentDealer);
		
		switch (mCurrentDealer)
		{
			case PLAYER_NORTH:
				vReturn.y = vReturn.y + mSpriteHeight + buffer;
				break;
			case PLAYER_EAST: 
				vReturn.x = vReturn.x - (mSpriteWidth/2 - buffer);
				break;
			case PLAYER_SOUTH:
				vReturn.y = vReturn.y - (mSpriteWidth/2 - buffer);
				break;
			case PLAYER_WEST:
				vReturn.x = vReturn.x + mSpriteWidth+buffer;
				break;
			default:
				vReturn = new Vector2();
		}
		return vReturn;
	}
		
	public static int[] GetShuffledIndecies() 
	{ 
		// Shuffles 24 indices on the first call only; later calls return the same order until
		// ShuffleIndecies runs again.
		if (mShuffledIndicies == null)
			ShuffleIndecies(24);
		
		return mShuffledIndicies; 
	}
	
	/**
	 * Builds a permutation of 0 to pCount-1 by redrawing until it finds a value not yet used, so
	 * draws grow as the list fills. pCount 0 gives an empty array.
	 */
	public static void ShuffleIndecies(int pCount)
	{
		Random rand = new Random();
		mShuffledIndicies = new int[pCount];
		ArrayList<Integer> lst = new ArrayList<Integer>();
		
		int newRandom;
		for (int cntIndicies = 0; cntIndicies < mShuffledIndicies.length; cntIndicies++)
		{
			newRandom = rand.nextInt(pCount);
			
			while (lst.contains(newRandom))
				newRandom = rand.nextInt(pCount);
			
			mShuffledIndicies[cntIndicies] = newRandom;
			lst.add(newRandom);
		}
	}
	
	private static void log(String msg)
	{
		// The log tag carries the trick index and the seat on turn.
		Log.d("GameStates [" + mCurrentTrick + "][" + getCurrentPlayer() + "]",msg);
	}
	
	/**
	 * Slots appear in seat order, with "null" for empty seats, joined by "_"; an empty trick gives
	 * "Current Trick - null_null_null_null".
	 */
	public static String GetTrickString() {
		
		String strReturn = "Current Trick - ";
		for (int cntT = 0; cntT < GetCurrentTrick().length; cntT++)
		{
			if (GetCurrentTrick()[cntT] ==null)
				strReturn += "null"; 
			else
				strReturn += GetCurrentTrick()[cntT].ToShortString(); 
			if (cntT < GetCurrentTrick().length - 1)
				strReturn +="_";	
		}
		return strReturn;
	}
	
}
