package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue an operator would enter, read from {@code /stubs/server/seed.json}. Field names
 * are the keys of that file.
 */
final class Seed {
    static final String RESOURCE = "/stubs/server/seed.json";
    /** Resource folder of the files the server stores from the start. */
    static final String FILES = "/stubs/server/files/";

    /** The current app version and the name of its package among {@link #files}. */
    static final class AppVersion {
        String appVersion;
        String appDesc;
        String appForce;
        String appFile;
    }

    /** A VIP term: its key (the app's vipPriceM/Q/Y), name and price. */
    static final class VipPackage {
        String vipKey;
        String title;
        String payMoney;
        String originalMoney;
        int days;
    }

    /** A star-coin package. */
    static final class CoinPackage {
        String starCoinPackageId;
        String starCoinMoney;
        String payMoney;
    }

    /** The merchant accounts that orders to pay name. */
    static final class Merchant {
        String alipayAppId;
        String wechatAppId;
        String wechatPartnerId;
        /** The Alipay partner (pid) that asks users to authorise their accounts. */
        String alipayPid;
    }

    /** Withdrawals: how many star coins make one yuan, and the rules the withdraw screen shows. */
    static final class Cash {
        String coinsPerYuan;
        List<CashRule> cashRule = new ArrayList<>();
    }

    /** A rule, in CashDataEntity.CashRuleBean's field names. */
    static final class CashRule {
        String systemId;
        String systemKey;
        String systemValue;
    }

    /** A sign-up question with its answers, in TopicEntity's field names. */
    static final class Questionnaire {
        String questionnaireId;
        String questionnaireTitle;
        List<Answer> answers = new ArrayList<>();
    }

    static final class Answer {
        String questionnaireAnswerId;
        String questionnaireAnswerMsg;
        String questionnaireId;
    }

    /** A kind of feedback, in FeedbackEntity's field names. */
    static final class FeedbackType {
        String feedbackTypeId;
        String typeTitle;
        String typeDesc;
    }

    List<FeedbackType> feedbackTypes = new ArrayList<>();
    List<Questionnaire> questionnaires = new ArrayList<>();
    /** The banners of the star-coin screen (stored files) and the pages they open. */
    static final class Banners {
        String vipBanner;
        String invitationBanner;
        String vipPage;
        String invitationPage;
        /** The crown on a VIP's avatar and the picture that opens the VIP page. */
        String vipCrown;
        String vipPrivilege;
    }

    /** A label category with its labels. */
    static final class LabelCategory {
        String labelClassfiyId;
        String labelClassfiyName;
        String labelClassfiySort;
        List<Label> labels = new ArrayList<>();

        Label label(String labelId) {
            for (Label label : labels) {
                if (label.labelId.equals(labelId)) {
                    return label;
                }
            }
            return null;
        }
    }

    static final class Label {
        String labelId;
        String labelTitle;
    }

    List<LabelCategory> labelCategories = new ArrayList<>();

    LabelCategory labelCategory(String id) {
        for (LabelCategory category : labelCategories) {
            if (category.labelClassfiyId.equals(id)) {
                return category;
            }
        }
        return null;
    }

    Banners banners;
    List<VipPackage> vipPackages = new ArrayList<>();
    List<CoinPackage> coinPackages = new ArrayList<>();
    Merchant merchant;
    Cash cash;

    /** The customer-service hotline. */
    String hotline;
    AppVersion appVersion;
    /** Names of the files in {@link #FILES} to copy into the server's store at start. */
    List<String> files = new ArrayList<>();

    static Seed load() throws IOException {
        InputStream in = Seed.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IOException("missing resource " + RESOURCE);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Seed.class);
        }
    }
}
