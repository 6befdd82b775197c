/*
 * Maps a numeric order state to its localized label from the app's string resources. States 1
 * through 28 each have their own resource, order_state_1 to order_state_28. Any other value,
 * including 0 and negatives, returns an empty string rather than null, so callers can display the
 * result directly.
 */
package com.telvevan.atihamrah.orderstate;

import android.content.Context;

import com.telvevan.R;

public class OrderStateStrings {

	/**
	 * The context is used only to reach resources. Example: state 5 returns R.string.order_state_5
	 * in the current locale, and state 29 returns "".
	 */
	public static String getOrderStateText(Context context, int state)
	{
		// The empty default covers every value that has no case below.
		String str = "";

		switch (state)
		{
		case 1:
			str = context.getResources().getString(R.string.order_state_1);
			break;
		case 2:
			str = context.getResources().getString(R.string.order_state_2);
			break;
		case 3:
			str = context.getResources().getString(R.string.order_state_3);
			break;
		case 4:
			str = context.getResources().getString(R.string.order_state_4);
			break;
		case 5:
			str = context.getResources().getString(R.string.order_state_5);
			break;
		case 6:
			str = context.getResources().getString(R.string.order_state_6);
			break;
		case 7:
			str = context.getResources().getString(R.string.order_state_7);
			break;
		case 8:
			str = context.getResources().getString(R.string.order_state_8);
			break;
		case 9:
			str = context.getResources().getString(R.string.order_state_9);
			break;
		case 10:
			str = context.getResources().getString(R.string.order_state_10);
			break;
		case 11:
			str = context.getResources().getString(R.string.order_state_11);
			break;
		case 12:
			str = context.getResources().getString(R.string.order_state_12);
			break;
		case 13:
			str = context.getResources().getString(R.string.order_state_13);
			break;
		case 14:
			str = context.getResources().getString(R.string.order_state_14);
			break;
		case 15:
			str = context.getResources().getString(R.string.order_state_15);
			break;
		case 16:
			str = context.getResources().getString(R.string.order_state_16);
			break;
		case 17:
			str = context.getResources().getString(R.string.order_state_17);
			break;			
			
		case 18:
			str = context.getResources().getString(R.string.order_state_18);
			break;	
			
			
		case 19:
			str = context.getResources().getString(R.string.order_state_19);
			break;	
		
		case 20:
			str = context.getResources().getString(R.string.order_state_20);
			break;	

		case 21:
			str = context.getResources().getString(R.string.order_state_21);
			break;	
			
		case 22:
			str = context.getResources().getString(R.string.order_state_22);
			break;	
			
		case 23:
			str = context.getResources().getString(R.string.order_state_23);
			break;	
			
		case 24:
			str = context.getResources().getString(R.string.order_state_24);
			break;	
			
		case 25:
			str = context.getResources().getString(R.string.order_state_25);
			break;	
			
		case 26:
			str = context.getResources().getString(R.string.order_state_26);
			break;	
			
		case 27:
			str = context.getResources().getString(R.string.order_state_27);
			break;
			
			
		case 28:
			str = context.getResources().getString(R.string.order_state_28);
			break;	

		// Unlisted states end here and leave str empty.
		default:
			break;
		}
		return str;
	}

	
}
