/*
 * Exposes two Lua functions, init and logPurchase, under the module name passed to registerModule,
 * and forwards them to the static AppsFlyer API. init sets the developer key and sends a tracking
 * call. logPurchase sends an in-app event and does not check whether init has run.
 */
package br.com.draderex.tpnlibrary;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class TPNAppsFlyer {
	
	private class LogPurchaseFunction implements NamedJavaFunction {

		@Override
		public String getName() {
			return "logPurchase";
		}

		@Override
		public int invoke(LuaState L) {
			
			String productId = null;
			String price = null;
			String currency = null;
			
			if(L.isString(1)) {
				productId = L.checkString(1);
			}
			
			// The price is read as a Lua number and converted to text, so 4.99 becomes "4.99" and
			// an integer 5 becomes "5.0".
			if(L.isNumber(2)) {
				price = String.valueOf(L.checkNumber(2));
			}
			
			if(L.isString(3)) {
				currency = L.checkString(3);
			}
			
			// Any missing or wrongly typed argument skips the event without any error, and the
			// function returns no Lua values in either case.
			if(productId != null && currency != null && price != null) {
				Log.i("TPNAppsflyer", "Logging purchse hit");
				Log.i("TPNAppsflyer", "id: " + productId);
				Log.i("TPNAppsflyer", "price: " + price);
				Log.i("TPNAppsflyer", "Currency: " + currency);
				AppsFlyerLib.setCurrencyCode(currency);
				// The event name is the product id with the prefix inapp:, and the price string is
				// passed as the event value.
				AppsFlyerLib.sendTrackingWithEvent(CoronaEnvironment.getApplicationContext(), "inapp:" + productId, price);
			}
			
			return 0;
		}
	}
	
	private class InitFunction implements NamedJavaFunction {

		@Override
		public String getName() {
			return "init";
		}

		@Override
		public int invoke(LuaState L) {
			if(L.isString(1)) {
				String sdkKey = L.checkString(1);
				startSession(sdkKey);
			}
			return 0;
		}
		
	}
	
    private void startSession(String devKey) {
		AppsFlyerLib.setAppsFlyerKey(devKey);
		AppsFlyerLib.sendTracking(CoronaEnvironment.getApplicationContext());
	}

	public void registerModule(String moduleName, LuaState state)
	{
		NamedJavaFunction luaFunctions[] = new NamedJavaFunction[] { new InitFunction(), new LogPurchaseFunction() };
		state.register(moduleName, luaFunctions);
		// Pops the module table that register leaves on the Lua stack.
		state.pop(1);
	}

}
