/*
 * Models one seat at a Euchre table: it holds the hand, the tricks won and a per-frame think
 * timer, and asks the shared GameStates for the phase, dealer, lead and trick. Update runs once
 * per frame with the elapsed seconds. A card being played stays in flight until its animation
 * stops, and only then is it reported to GameStates. A human seat only re-lays its hand when trump
 * is called; an AI seat whose turn it is counts its timer down, then picks up, passes, calls a
 * suit, discards or plays a card. The suit scoring, follow-suit and short-suit helpers are
 * read-only scans of mHand.
 */
package gz.EuchreU.Objects;

import android.util.Log;

import gz.EuchreU.Constants.CardValues;
import gz.EuchreU.Constants.GameStates;
import gz.EuchreU.Constants.Suits;
import gz.EuchreU.Sprites.PlayingCard;

import java.util.ArrayList;
import java.util.Iterator;

public class Player
{
	//Settings
	private static final float THINK_TIME = 0.1f;  //seconds an AI player waits before acting
	
	//basic stuff.
	private String mName = "Name";
	private int mPlayerID;
	/**
	 * Countdown in seconds before an AI seat acts; Update subtracts the frame time and refills it
	 * to THINK_TIME after each decision.
	 */
	private float mThinkTime = THINK_TIME;
	
	//action stuff()
	private PlayingCard mCardInPlay;
	/**
	 * True from PlayCard until the moving card stops; while it is set, Update does nothing else,
	 * so a seat cannot decide twice in one turn.
	 */
	private boolean mPlayingCard = false;

	
	//score stuff
	private int mTricksTaken = 0;
	
	
	/**
	 * List order is the order cards were added or removed; OrganizeHand changes only screen slots,
	 * never this order, so index 0 in AIGetDiscard and PlayCardInstant means the oldest remaining
	 * card.
	 */
	ArrayList<PlayingCard>mHand = new ArrayList<PlayingCard>();
	
	
	public Player(int PlayerID)
	{
		mPlayerID = PlayerID;
	}
	
	public void Clear()
	{
		// Only the timer, hand and trick count are reset; mCardInPlay and mPlayingCard keep their
		// values.
		mThinkTime = THINK_TIME;
		mHand.clear();
		mTricksTaken = 0;
	}
	
	public void AddTrickWon()
	{
		mTricksTaken++;
	}
	
	
	public void AddCard(PlayingCard pCard)
	{
		log("Adding card " + pCard.ToString());
		this.mHand.add(pCard);
		// The new card's slot is its list index, taken after the add, so the first card gets slot
		// 0.
		pCard.MoveToHand(mPlayerID, this.mHand.size() - 1, true);
	}	

	
	
	public boolean IsPartner(int pPlayerID)
	{
		// Partners sit two seats apart, so IDs that differ by exactly 2 pair up: 0 with 2, 1 with
		// 3.
		return pPlayerID == this.mPlayerID - 2 || pPlayerID == this.mPlayerID + 2;
	}


	public boolean IsPartnerWinningTrick()
	{
		// Returns false when one card or none has been played, so with only the leader's card out
		// it never reports the partner as winning.
		if(GameStates.GetCurrentTrickCount() > 1)
		{
			return IsPartner(GameStates.GetPlayerWinningTrick());
		}
		return false;
	}


	public boolean IsPartnerCall()
	{
		return IsPartner(GameStates.GetOrderedPlayerID());
	}


	public boolean IsMyCall()
	{
		return mPlayerID == GameStates.GetOrderedPlayerID();
	}
	
	public void OrganizeHand()
	{
		int intI = 0;
		ArrayList<PlayingCard> aList = new ArrayList<PlayingCard>();
		
		// Suits 0 to 3 in order, with one shared slot counter, so each suit's cards sit side by
		// side in contiguous slots; a card for which IsSuit matches none of the four gets no new
		// slot.
		for(int intS = 0; intS < 4; intS++)
		{
			aList = this.GetCardsInSuit(intS);
			for(PlayingCard pCard : aList)
			{
				pCard.MoveToHand(mPlayerID, intI, true);
				intI++;
			}
		}
	}
	
	
	public ArrayList<PlayingCard> GetCardsInSuit(int pSuitID)
	{
		ArrayList<PlayingCard> aReturn = new ArrayList<PlayingCard>();
		for(PlayingCard pCard : mHand)
		{
			if(pCard.IsSuit(pSuitID))
			{
				aReturn.add(pCard);
			}
		}
		return aReturn;
	}

	
	
	public void Update(float pSeconds)
	{
		// An in-flight card takes priority: GameStates.PlayCard is called only after the card's
		// move animation ends, and the flag is cleared first so it fires once.
		if(this.mPlayingCard)
		{
			if(this.mCardInPlay != null)
			{
				
				//checking to see if this card is playing
				if(!this.mCardInPlay.IsMoving())
				{
					this.mPlayingCard = false;
					GameStates.PlayCard(mCardInPlay);
				}
			}
			else
			{
				this.mPlayingCard = false;
			}
		}
		else if(GameStates.IsHuman(this.mPlayerID))
		{
			switch(GameStates.getState())
			{
				case GameStates.TRUMP_CALLED:
					this.OrganizeHand();
					break;
					
					
			}
		}
		else if(GameStates.getCurrentPlayer() == this.mPlayerID)
		{
			// When the outcome is already settled, the first card in the list is played at once,
			// bypassing the timer and the move wait.
			if(GameStates.IsHandDecidedEarly())
			{
				log("Trick is already set, playing fast");
				this.PlayCardInstant(0);
			}
			else if(this.mThinkTime <= 0)
			{
				
				this.mThinkTime = THINK_TIME;
				switch(GameStates.getState())
				{
					case GameStates.TURN_CARD_UP:
						if(IsPickUpHand())
						{
							log("Pick it up! " + GameStates.getDealer() +  "-" + GameStates.GetTurnCard().ToString());
							GameStates.PickUp();
						}
						else
						{
							log("Pass...");
							GameStates.Pass();
						}
						break;
						
						
					case GameStates.TURN_CARD_DOWN:
						// With getSTD on, the dealer cannot pass at this point and calls its best
						// suit even if no suit scores over 100.
						if(this.IsDealer() && GameStates.getSTD())
						{
							log("Calling suit STD");
							GameStates.CallSuit(GetBestSuitID());
						}
						else if(IsCallSuitHand())
						{
							log("Calling suit.");
							GameStates.CallSuit(GetCallSuitID());
						}
						else
						{
							log("Pass(on call suit)...");
							GameStates.Pass();
						}
						break;
						
						
	
					case GameStates.DISCARDING:
						this.Discard(AIGetDiscard());
						break;
						
						
						
					case GameStates.PLAYING_TRICKS:
						PlayingCard aCard = AIGetCardToPlay();
						log("Playing card - " + aCard.ToString() + " - " + aCard.GetCardHandValue());
						PlayCard(aCard);
						break;
				}
			}
			else
			{
				this.mThinkTime -= pSeconds;
			}
		}
		
	}

	/**
	 * Any card is allowed while the dealer discards (DISCARDING), when leading, when it matches the
	 * lead suit, or when the hand holds no lead suit.
	 */
	public boolean CanPlayCard(PlayingCard pCard)
	{
		// Reading the lead from pCard and the hand, a lead-suit card is always allowed, and an
		// off-suit card only when the hand has no lead-suit card.
		if((GameStates.getState() == GameStates.DISCARDING && GameStates.getDealer() == mPlayerID) || GameStates.GetCurrentTrickCount() == 0 || pCard.IsSameSuitAsLead() || !CanFollowSuit())
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	

	private boolean IsDealer()
	{
		return GameStates.getDealer() == this.mPlayerID;
	}
	
	
	private boolean IsCallSuitHand()
	{
		log("Checking for call suit");

		int[] aSuits = GetSuitHandValues();
		for(int intS = 0; intS < aSuits.length; intS++)
		{
			// Strictly over 100; a suit totalling exactly 100 does not count.
			if(aSuits[intS] > 100)
			{
				return true;
			}
		}
		return false;
	}
	
	private int GetBestSuitID()
	{
		log("Getting best suit");
		int[] aSuits = this.GetSuitHandValues();
		int intSuit = -1;
		int intCValue = 0;
		for(int intS = 0; intS < aSuits.length; intS++)
		{
			// Strict comparison keeps the lower suit index on ties and returns -1 when every total
			// is 0 or below.
			if(aSuits[intS] > intCValue)
			{
				intCValue = aSuits[intS];
				intSuit = intS;
			}
		}
		return intSuit;
		
	}
	
	private int GetCallSuitID()
	{
		log("Checking for call suit over 100");
		int[] aSuits = this.GetSuitHandValues();
		int intSuit = -1;
		int intCValue = 0;
		for(int intS = 0; intS < aSuits.length; intS++)
		{
			// Returns -1 if no suit clears 100; Update calls this only after IsCallSuitHand found
			// one that does.
			if(aSuits[intS] > 100 && aSuits[intS] > intCValue)
			{
				intCValue = aSuits[intS];
				intSuit = intS;
			}
		}
		return intSuit;
	}
	
	private int[] GetSuitHandValues()
	{
		//Init
		int[] aReturn = new int[]{0,0,0,0};
		int[] aCardValues;
		for(PlayingCard pCard : this.mHand)
		{
			//get each card value that can be.
			aCardValues = pCard.GetPotentialCardValues();
			//map each suit value to the cardvalues
			for(int intI = 0; intI < aCardValues.length; intI++)
			{
				// Index i of each card's potential values adds into suit i, e.g. cards giving
				// {10,0,5,0} and {20,0,0,0} total {30,0,5,0}; more than four values would overrun
				// the array.
				aReturn[intI] += aCardValues[intI];
			}
		}
		
		return aReturn;
	}
	
	private boolean IsPickUpHand()
	{
		int intHandVal = 0;
		for(PlayingCard pCard : this.mHand)
		{
			intHandVal += pCard.GetPotentialCardValue(GameStates.GetTurnCard().GetSuitID());
		}
		
		if(GameStates.getDealer() == mPlayerID)
		{
			//my hand has it. add some meat.
			intHandVal += (1.25 * GameStates.GetTurnCard().GetPotentialCardValue(GameStates.GetTurnCard().GetSuitID()));
		}
		else if(this.IsPartner(GameStates.getDealer()))
		{
			//my partner has it - next best thing, add some meat.
			intHandVal += GameStates.GetTurnCard().GetPotentialCardValue(GameStates.GetTurnCard().GetSuitID());
		}
		else
		{
			//the other dudes have it. subtract some meat?
			intHandVal -= GameStates.GetTurnCard().GetPotentialCardValue(GameStates.GetTurnCard().GetSuitID());
		}
			
		log("Hand value for pickup: " + intHandVal);
		return intHandVal > 100;
	}
	
	private PlayingCard AIGetDiscard()
	{
		return this.mHand.get(0);
	}
	
	private PlayingCard AIGetCardToPlay()
	{
		PlayingCard aCard;
		
		log("AI Thinking. " + GameStates.GetTrickString());


		
		
		if(this.mHand.size() == 1)
		{
			log("Playing my only card");
			aCard = this.mHand.get(0);
		}
		else if(GameStates.GetCurrentTrickCount() == 0) //no lead
		{
			log("My lead...");
			// When our side called trump, lead with the highest trump if we hold either bower,
			// else any ace (trump included), else a singleton or the lowest card.
			if(this.IsMyCall() || this.IsPartnerCall())
			{
				log("We ordered up");
				if(this.HasLeft() || this.HasRight())
				{
					log("Have a Jack. leading high card");
					aCard = this.GetHighTrumpCard();
				}
				else if(this.HasAnyAce())
				{
					log("No Jacks. leading ace");
					aCard = this.GetAnyAce();
				}
				else
				{
					log("No Jacks or aces. trying to short suit.");
					aCard = this.GetShortSuitOrLowCard();
				}
					
			}
			else
			{
				if(this.HasNonTrumpAce())
				{
					log("We didn't order up. Lead non trump ace");
					aCard = this.GetNonTrumpAce();
				}
				else
				{
					aCard = this.GetShortSuitOrLowCard();
				}
				
			}
		}
		else if(this.CanFollowSuit())
		{
			log("I have to follow suit");
			// No point overtaking a partner who is already winning, so the lowest lead-suit card
			// is played.
			if(this.IsPartnerWinningTrick())
			{
				aCard = this.GetLowFollowSuitCard();
			}
			else if(this.CanWinTrick())
			{
				log("Follow suit - can win go high.");
				aCard = this.GetHighFollowSuitCard();
			}
			else
			{
				log("Follow suit - cant win go low.");
				aCard = this.GetLowFollowSuitCard();
			}
		}
		else if(this.CanTrump())
		{
				log("I dont need to follow suit... TRUMP!?");
				if(this.IsPartnerWinningTrick())
				{
					log("Partner is winning... i will throw off");
					aCard = this.GetThrowOffCard();
				}
				else if(this.CanWinTrick())
				{
					log("I can win.");
					// If trump is already in the trick, play the highest trump to try to beat it;
					// otherwise the lowest trump is played.
					if(this.IsTrumpInTrick())
					{
						log("already trump... playing high trump");
						aCard = this.GetHighTrumpCard();
					}
					else
					{
						log("first trump, playing lowest");
						aCard = this.GetLowTrumpCard();
					}
						
				}
				else
				{
					log("I can't win... throw off");
					aCard = this.GetThrowOffCard();
				}
				
			
		}
		else
		{
			// Neither lead suit nor trump in hand, so every card is a throw-off and the cheapest
			// goes.
			log("Can't trump, Can't follow... Throw low");
			aCard = this.GetLowCard();
		}
		
		return aCard;
	}
	

	public int GetTrickCount()
	{
		return mTricksTaken;
	}
	
	private void PlayCard(int pCardID)
	{
		this.PlayCard(mHand.get(pCardID));
	}
	
	public void HumanPlayCard(PlayingCard pCard)
	{
		switch(GameStates.getState())
		{
			case GameStates.DISCARDING:
				this.Discard(pCard);
				break;
				
				
				
			case GameStates.PLAYING_TRICKS:
				this.PlayCard(pCard);
				break;
		}
	}
	
	private void PlayCard(PlayingCard pCard)
	{
		// The card leaves the hand now but reaches GameStates only later, from Update, when its
		// move ends.
		pCard.MoveToPlay();
		this.RemoveCard(pCard);
		mCardInPlay = pCard;
		this.mPlayingCard = true;
	}
	
	private void PlayCardInstant(int pCardID)
	{
		this.mPlayingCard = false;
		mHand.get(pCardID).MoveToPlay();
		// The card is fetched by index for both calls before being removed, so the index must
		// still point at it.
		GameStates.PlayCard(mHand.get(pCardID));
		mHand.remove(pCardID);
	}
	
	
	
	
	
	public void Discard(PlayingCard pCard)
	{
		log("Discarding " + pCard.ToString());
		pCard.MoveToDiscard();
		// GameStates.Discard is called even when the card was not in the hand.
		if(this.mHand.contains(pCard))
		{
			this.mHand.remove(pCard);
		}
		GameStates.Discard();
	}

	private void RemoveCard(PlayingCard pCard) 
	{
		log("Removing Card " + pCard.ToString());

		if(this.mHand.contains(pCard))
		{
			this.mHand.remove(pCard);
			log("Removed:" + pCard.ToString());
		}	
		else
		{
			log("Card doesn't exits, can't remove - " + pCard.ToString());
		}
	}

	public boolean CanFollowSuit() 
	{
		boolean blnReturn = false;
		for(PlayingCard pCard : this.mHand)
		{
			if(pCard.IsSameSuitAsLead())
			{
				blnReturn = true;
			}
		}
		return blnReturn;
	}
	
	

	public boolean IsTrumpInTrick() 
	{
		boolean blnReturn = false;
		if(GameStates.GetCurrentTrickCount() != 0)
		{
			PlayingCard[] aTrick = GameStates.GetCurrentTrick();
			for(int intI = 0; intI < aTrick.length; intI++)
			{
				if(aTrick[intI] != null && aTrick[intI].IsTrump())
				{
					return true;
				}
			}
		}
		return blnReturn;
	}

	public boolean CanWinTrick() 
	{
		boolean blnReturn = true;
		if(GameStates.GetCurrentTrickCount() != 0)
		{
			// A right bower lead is treated as unbeatable. Otherwise the best lead-suit card, or
			// the best card in the whole hand when none follows, must beat the lead card's hand
			// value; the lead card is the only card compared.
			if(GameStates.GetLeadCard().IsRight())
			{
				blnReturn = false;
			}
			else if(this.CanFollowSuit())
			{
				if(GetHighFollowSuitCard().GetCardHandValue() <= GameStates.GetLeadCard().GetCardHandValue())
				{
					blnReturn = false;	
				}
			}
			else
			{
				PlayingCard aHigh = GetHighCard();
				if(aHigh.GetCardHandValue() <= GameStates.GetLeadCard().GetCardHandValue())
				{
					blnReturn = false;	
				}
			}
		}
		return blnReturn;
	}

	
	public PlayingCard GetHighFollowSuitCard() 
	{
		int intCValue = -1;
		// Seeded with the lowest lead-suit card, so it returns null when the hand holds no
		// lead-suit card.
		PlayingCard pReturn = GetLowFollowSuitCard();
		
		for(PlayingCard pCard : mHand)
		{
			if(pCard.IsSameSuitAsLead() && pCard.GetCardHandValue() > intCValue)
			{
				intCValue = pCard.GetCardHandValue();
				pReturn = pCard;
			}
		}
		
		return pReturn;
	}

	public PlayingCard GetLowFollowSuitCard() 
	{
		// 99 is the ceiling sentinel, so hand values must stay below 99 for a card to be picked;
		// returns null without a lead-suit card.
		int intCValue = 99;
		PlayingCard pReturn = null;
		
		for(PlayingCard pCard : mHand)
		{
			if(pCard.IsSameSuitAsLead() && pCard.GetCardHandValue() < intCValue)
			{
				intCValue = pCard.GetCardHandValue();
				pReturn = pCard;
			}
		}
		return pReturn;
	}
	
	
	public PlayingCard GetLowCardInSuit(int pSuitID)
	{
		int intCValue = 99;
		// Falls back to the lowest card of the whole hand when nothing matches pSuitID.
		PlayingCard pReturn = this.GetLowCard();
		
		for(PlayingCard pCard : mHand)
		{
			if(pCard.IsSuit(pSuitID) && pCard.GetCardHandValue() < intCValue)
			{
				intCValue = pCard.GetCardHandValue();
				pReturn = pCard;
			}
		}
		return pReturn;
	}
	
	
	public PlayingCard GetLowCardAboveValue(int pCardValue)
	{
		// Starts from the lowest lead-suit card and then scans every suit for a cheaper card above
		// pCardValue, so the hand needs a lead-suit card or the comparison below dereferences
		// null.
		PlayingCard pReturn = this.GetLowFollowSuitCard();
		
		for(PlayingCard pCard : mHand)
		{
			if(pCard.GetCardHandValue() > pCardValue && pCard.GetCardHandValue() < pReturn.GetCardHandValue())
			{
				pReturn = pCard;
			}
		}
		return pReturn;
	}	

	
	
	public PlayingCard GetHighTrumpCard() 
	{
		int intCValue = -1;
		PlayingCard pReturn = null;
		
		for(PlayingCard pCard : mHand)
		{
			if(pCard.IsTrump() && pCard.GetCardHandValue() > intCValue)
			{
				intCValue = pCard.GetCardHandValue();
				pReturn = pCard;
			}
		}
		return pReturn;
	}	
	
	public PlayingCard GetLowTrumpCard() 
	{
		int intCValue = 99;
		PlayingCard pReturn = null;
		
		for(PlayingCard pCard : mHand)
		{
			if(pCard.IsTrump() && pCard.GetCardHandValue() < intCValue)
			{
				intCValue = pCard.GetCardHandValue();
				pReturn = pCard;
			}
		}
		return pReturn;
	}

	
	public PlayingCard GetHighCard() 
	{
		int intCValue = -1;
		PlayingCard pReturn = null;
		
		for(PlayingCard pCard : mHand)
		{
			if(pCard.GetCardHandValue() > intCValue)
			{
				intCValue = pCard.GetCardHandValue();
				pReturn = pCard;
			}
		}
		// Dereferences the result, so the hand must not be empty.
		log("My high card is " + pReturn.ToString());
		
		return pReturn;
	}
	
	
	public PlayingCard GetLowCard() 
	{
		int intCValue = 99;
		PlayingCard pReturn = null;
		
		for(PlayingCard pCard : mHand)
		{
			
			// Seeding with the first card instead of relying on the 99 sentinel means any value
			// can be picked; null only for an empty hand.
			if(pReturn == null)
			{
				pReturn = pCard;
				intCValue = pCard.GetCardHandValue();
			}
			else if(pCard.GetCardHandValue() < intCValue)
			{
				intCValue = pCard.GetCardHandValue();
				pReturn = pCard;
			}
		}
		return pReturn;
	}
	

	public boolean HasLeft() 
	{
		for(PlayingCard pCard : mHand)
		{
			if(pCard.IsLeft())
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean HasRight() 
	{
		for(PlayingCard pCard : mHand)
		{
			if(pCard.IsRight())
			{
				return true;
			}
		}
		return false;
	}
	

	public boolean HasAnyAce() 
	{
		for(PlayingCard pCard : mHand)
		{
			if(pCard.GetValueID() == CardValues.ACE)
			{
				return true;
			}
		}
		return false;
	}	
	
	public PlayingCard GetAnyAce()
	{
		for(PlayingCard pCard : mHand)
		{
			if(pCard.GetValueID() == CardValues.ACE)
			{
				return pCard;
			}
		}
		return null;
	}
	
	
	public boolean HasNonTrumpAce() 
	{
		for(PlayingCard pCard : mHand)
		{
			if(pCard.GetValueID() == CardValues.ACE && !pCard.IsTrump())
			{
				return true;
			}
		}
		return false;
	}	
	
	public PlayingCard GetNonTrumpAce()
	{
		for(PlayingCard pCard : mHand)
		{
			if(pCard.GetValueID() == CardValues.ACE && !pCard.IsTrump())
			{
				return pCard;
			}
		}
		return null;
	}

	public boolean CanTrump() 
	{
		boolean blnReturn = false;
		for(PlayingCard pCard : mHand)
		{
			if(pCard.IsTrump())
			{
				blnReturn = true;
				break;
			}
		}
		return blnReturn;
	}

	public PlayingCard GetThrowOffCard() 
	{
		PlayingCard pCard;
		// Throwing a singleton off-suit card empties that suit, so later leads of it can be
		// trumped; this is done only when trump is held and such a singleton exists.
		if(CanTrump() && CanShortSuit())
		{
			pCard = this.GetShortSuitCard();
		}
		else
		{
			pCard = GetLowCard();
		}
		return pCard;
	}

	
	public boolean CanShortSuit()
	{
		// Short-suiting is only considered when the hand cannot follow the lead suit.
		if(!this.CanFollowSuit())
		{
			for(int intS = 0; intS < 4; intS++)
			{
				if(Suits.getTrumpID() != intS)
				{
					if(GetSuitCount(intS) == 1)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private PlayingCard GetShortSuitOrLowCard()
	{
		PlayingCard pCard = this.GetShortSuitCard();
		if(pCard == null)
		{
			pCard = this.GetLowCard();
		}
		return pCard;
	}
	
	private PlayingCard GetShortSuitCard()
	{
		boolean[] isShortSuit = new boolean[4];
		for(int intS = 0; intS < isShortSuit.length; intS++)
		{
			if(Suits.getTrumpID() == intS)
			{
				isShortSuit[intS] = false;
			}
			else
			{
				// Trump is never short-suited; a non-trump suit qualifies only with exactly one
				// card.
				isShortSuit[intS] = GetSuitCount(intS) == 1;
			}
		}
		PlayingCard pReturn = null;
		
		for(int intI = 0; intI < isShortSuit.length; intI++)
		{
			if(isShortSuit[intI])
			{
				PlayingCard lowCard = GetLowCardInSuit(intI);
				if(pReturn == null)
				{
					pReturn = lowCard;
				}
				else
				{
					// Among several singletons, the one with the lowest hand value is thrown.
					if(lowCard.GetCardHandValue() < pReturn.GetCardHandValue())
					{
						pReturn = lowCard;
					}
				}
			}
		}
		return pReturn;
	}
	
	//SuitID, how many cards in that suit
	private int GetSuitCount(int SuitID)
	{
		int intReturn = 0;
		for(PlayingCard pCard : mHand)
		{
			// A left bower counts toward trump; for any other SuitID it falls through to
			// GetSuitID, so it also counts under whatever suit that reports.
			if(pCard.IsLeft() && Suits.getTrumpID() == SuitID)
			{
				intReturn++;
			}
			else
			{
				if(pCard.GetSuitID() == SuitID)
				{
					intReturn++;
				}
			}
		}
		return intReturn;
	}

	 
	private void log(String msg)
	{
		// The tag carries the seat ID and current hand, so each log line shows who logged it and
		// what they held.
		Log.d("P:" + HandToString(), msg);
	}
	
	private String HandToString()
	{
		String strReturn = mPlayerID + "-";
		for(PlayingCard card : this.mHand)
		{
			strReturn += card.ToShortString() + "__";
		}
		// Drops only the last character, so two cards A and B on seat 2 give "2-A__B_"; an empty
		// hand gives "2".
		return strReturn.substring(0, strReturn.length()-1);
		
	}
		
	

	


}
