/*
 * Maps field names to Position values parsed with Gson from a JSON string resource, held in one
 * process-wide instance. getPosition falls back to (0, 0) for any unknown name, including before
 * initPositions runs. main prints the JSON for a one-entry sample map.
 */
package watch.richface.androidwear.visor.util;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.model.Position;

public class PositionUtil
{
	private static PositionUtil ourInstance = new PositionUtil();

	private Map<String, Position> positionMap = new HashMap<>();

	public static PositionUtil getInstance()
	{
		return ourInstance;
	}

	private PositionUtil()
	{
	}

	public void initPositions(Resources res)
	{
		String json = res.getString(R.string.positions);
		Type mapType = new TypeToken<Map<String, Position>>(){}.getType();

		// The TypeToken keeps the generic type, so Gson builds Position objects rather than raw
		// maps. The parsed map replaces the previous one entirely.
		positionMap = new Gson().fromJson(json, mapType);
	}

	public static void main(String[] args)
	{
		Map<String, Position> newMap = new HashMap<>();
		newMap.put("date", new Position(100f, 100f));

		String json =  new Gson().toJson(newMap, HashMap.class);

		System.out.println(json);
	}

	public Position getPosition(String fieldName)
	{
		// A key present with a null value in the JSON returns null, because containsKey is true. A
		// missing key returns a new Position each time.
		return positionMap.containsKey(fieldName) ? positionMap.get(fieldName) : new Position(0f, 0f);
	}
}
