-- An example game: calls each module's jobs once and prints what the callbacks receive.
local function printer(label)
	return function(...) print(label, ...) end
end

TPNAppsFlyer.init("example-dev-key")
TPNAppsFlyer.logPurchase("coins_100", 0.99, "USD")
print("isRooted", TPNRootCheck.isRooted())
print("getUserAgent", TPNNativeInfo.getUserAgent())
print("convertCoronaPointToNative", TPNNativeInfo.convertCoronaPointToNative(160, 240))
print("clearCachedData", TPNFunctions.clearCachedData())

-- Registers every callback that the network has. A loaded interstitial is shown at once; once it
-- closes, a rewarded video is shown if one is offered; a loaded banner is hidden again.
local function listen(name)
	local network = _G[name]
	network.registerVideoStartedCallback(printer(name .. " video started"))
	network.registerVideoEndedCallback(printer(name .. " video ended"))
	network.registerBlockInterfaceCallback(printer(name .. " block interface"))
	network.registerInterstitialLoadedCallback(function(success, screen)
		print(name .. " interstitial loaded", success, screen)
		if success then
			print(name .. " interstitial ready", network.hasInterstitialReady(screen))
			network.showInterstitial(screen)
		end
	end)
	network.registerInterstitialClosedCallback(function()
		print(name .. " interstitial closed")
		if network.hasOfferAvailable and network.hasOfferAvailable() then
			network.showIncentivizedInterstitial()
		end
	end)
	if network.registerIncentivizedVideoCallback then
		network.registerIncentivizedVideoCallback(printer(name .. " rewarded video completed"))
	end
	if network.registerBannerLoadedCallback then
		network.registerBannerLoadedCallback(function(success)
			print(name .. " banner loaded", success)
			network.hideBanner()
		end)
		network.setAutorefresh(false)
	end
	return network
end

local chartboost = listen("TPNChartboost")
chartboost.cacheInterstitial("Home")
chartboost.setupIncentivizedVideo()
chartboost.init("example-app-id", "example-app-signature")
chartboost.registerMoreGamesClosedCallback(printer("TPNChartboost more games closed"))
chartboost.showMoreGames()
chartboost.backKeyPressed()

local applovin = listen("TPNAppLovin")
applovin.init()
applovin.showBanner(0, 0)
applovin.cacheInterstitial()

local mopub = listen("TPNMoPub")
mopub.init("example-interstitial-unit")
mopub.showBanner(0, 100, "example-banner-unit", true)
mopub.cacheInterstitial()

local smaato = listen("TPNSmaato")
smaato.init(1100000000, 130000000)
smaato.showBanner(0, 200, true)
smaato.cacheInterstitial()

local mobilecore = listen("TPNMobileCore")
mobilecore.init()
mobilecore.cacheInterstitial()

local playhaven = listen("TPNPlayhaven")
playhaven.init("example-token", "example-secret")
playhaven.cacheInterstitial("level_end")
