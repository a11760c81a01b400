package controller

typealias CrossPromoListener = lanvitec.campaign.CampaignListener
