/*
 * Runs one of the home header and side commands that need only the activity, chosen by code:
 * 5 search over the catalog titles, 6 settings, 10 the history list, 11 account and support (the
 * server address in use, and "Trocar acesso" to change it and reload the catalog).
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.turboflix.tv.MainActivity;

import java.util.ArrayList;

public final class ActionRunnable implements Runnable, DialogInterface.OnClickListener {
	public final MainActivity activity;
	public final int code;
	/** The text field of the dialog this runnable listens to, if it has one. */
	public EditText input;

	public ActionRunnable(MainActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void run() {
		AppConfig config = this.activity.config();
		switch (this.code) {
			case 5:
				this.ask("Buscar", "Busque canais, filmes e séries", "", new ActionRunnable(this.activity, 50));
				return;
			case 6: {
				String[] settings = {"Controle parental · alterar PIN", "Limpar histórico", "Limpar cache", "Relógio de 12 horas: " + (config.clock12h() ? "ligado" : "desligado")};
				new AlertDialog.Builder(this.activity).setTitle("Configurações").setItems(settings, new ActionRunnable(this.activity, 60)).setNegativeButton("Voltar", null).show();
				return;
			}
			case 10:
				new ListScreen(this.activity, "history").show();
				return;
			default:
				new AlertDialog.Builder(this.activity).setTitle("Conta e suporte")
						.setMessage("Servidor em uso:\n" + config.serverUrl())
						.setPositiveButton("Trocar acesso", new ActionRunnable(this.activity, 110))
						.setNegativeButton("Voltar", null).show();
		}
	}

	/** A dialog with one text field whose OK button hands the text to next. */
	private void ask(String title, String hint, String text, ActionRunnable next) {
		EditText field = new EditText(this.activity);
		field.setSingleLine(true);
		field.setHint(hint);
		field.setText(text);
		if (next.code == 61 || next.code == 62) field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		next.input = field;
		new AlertDialog.Builder(this.activity).setTitle(title).setView(field).setPositiveButton("OK", next).setNegativeButton("Voltar", null).show();
	}

	/** The dialogs' answers: 50 search query, 60 settings item, 61 current PIN, 62 new PIN, 110 account, 111 new address. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainActivity activity = this.activity;
		AppConfig config = activity.config();
		String text = this.input == null ? "" : this.input.getText().toString().trim();
		switch (this.code) {
			case 50: {
				String query = TextUtil.normalize(text);
				if (query.isEmpty()) {
					activity.showMessage("Digite o que deseja buscar.");
					return;
				}
				ArrayList<ContentItem> found = new ArrayList<>();
				for (String type : new String[]{"live", "movie", "series"}) {
					for (ContentItem item : config.items(type)) {
						if (!config.isHidden(item) && TextUtil.normalize(item.title).contains(query)) found.add(item);
					}
				}
				new ListScreen(activity, "Busca: " + text, found).show();
				return;
			}
			case 60:
				if (which == 0) {
					this.ask("PIN atual", "PIN", "", new ActionRunnable(activity, 61));
				} else if (which == 1) {
					config.progressStore.clearHistory(config.profileId);
					activity.showMessage("Histórico limpo.");
				} else if (which == 2) {
					config.clearCache();
					activity.showMessage("Cache limpo.");
				} else {
					boolean on = !config.clock12h();
					config.prefs.edit().putBoolean("clock_12h", on).apply();
					activity.showMessage(on ? "Relógio de 12 horas ativado." : "Relógio de 24 horas ativado.");
				}
				return;
			case 61:
				if (config.checkPin(text)) this.ask("Novo PIN", "4 dígitos", "", new ActionRunnable(activity, 62));
				else activity.showMessage("PIN incorreto.");
				return;
			case 62:
				if (text.matches("[0-9]{4}")) {
					config.setPin(text);
					activity.showMessage("PIN alterado.");
				} else {
					activity.showMessage("O PIN deve ter 4 dígitos.");
				}
				return;
			case 110:
				this.ask("Trocar acesso", "Endereço do servidor", config.serverUrl(), new ActionRunnable(activity, 111));
				return;
			default:
				if (text.isEmpty()) {
					activity.showMessage("Informe o endereço do servidor.");
					return;
				}
				config.setServerUrl(text);
				activity.showMessage("Acesso atualizado. Recarregando o catálogo…");
				activity.home.loadRows();
		}
	}
}
