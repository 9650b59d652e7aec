package gz.EuchreU.Activity;

import gz.EuchreU.Constants.GameStates;
import gz.EuchreU.Controls.BaseCardGameActivity;
import gz.EuchreU.Sprites.PlayingCard;

public class EuchreTable extends BaseCardGameActivity {

	private static String mGameName = "Euchre";
	
	public EuchreTable()
	{
		super(mGameName);
	}

	/*
	 * Called when all game resources have been loaded
	 * Here we set up the cards if we don't have them yet
	 */
	@Override
	public void onLoadComplete() {
		
		// A full deck is 4 suits times 6 values (NINE to ACE), 24 cards, so any shortfall rebuilds
		// the whole deck.
		if (GameStates.GetCards().size() < 24)
		{
			GameStates.ClearCards();
			// Cards are laid out in a grid: x = card width times value, y = 50 + suit times 65;
			// suit 2, value 3 gives (3w, 180).
			for (int i = 0; i < 4; i++)
				for (int cardID = 0; cardID < 6; cardID++)
					GameStates.AddCard((GameStates.getCardWidth()*cardID),50 + (i*65), i, cardID);
		}
		
		for (PlayingCard card : GameStates.GetCards())
		{
			card.BringToFront();
		}
		
		log("Load complete organizing hands");
		
		for (int i = 0; i < GameStates.GetPlayers().length; i++)
			GameStates.GetPlayers()[i].OrganizeHand();
		
	}

	@Override
	protected void OnUpdate(float pSecondsElapsed) {
		
		// No need to update
		
	}



}
